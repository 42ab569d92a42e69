/*
 * One callback object serves many listener interfaces. Most entry points use only target, cast to
 * the type that entry expects, while attach, onImageAvailable, onSuccess and analyze also branch
 * on kind. attach shuts CameraX down: it releases registered cameras behind one deinit future and
 * chains the caller's completer to it. analyze turns a camera frame into an ML Kit InputImage and
 * wires success, failure and completion handlers that all finish the frame. handleCall answers
 * platform-channel methods for printing, device info and a customer display dialog.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.Image;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.print.PrintManager;
import android.util.Log;
import android.view.Display;
import android.webkit.WebView;

import com.amateta.amateta_business_mobile.MainActivity;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

// Shared callback object; {@code kind} selects which behaviour an entry point runs.
public final class TaskDispatcher implements CompleterResolver, AsyncMapper, CompletionListener, SuccessListener, FailureListener, ReplyHandler, FrameAnalyzer, CallHandler, ImageAvailableListener, ValueMapper, ZoomSuggestionOptions.ZoomCallback {
    /**
     * The value selects the branch in attach, onImageAvailable, onSuccess and analyze; the other
     * callbacks ignore it.
     */
    public final int kind;
    /**
     * Each branch casts this to a different type, so kind and target must be paired correctly by
     * whoever builds the dispatcher; a mismatch fails with ClassCastException.
     */
    public final Object target;

    public TaskDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Hands the FutureCompleter to the chosen target and returns a label string describing the
     * future.
     */
    @Override
    public Object attach(FutureCompleter completer) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Kind 0 registers an IndexedFunction holding the completer, to run when the job
            // finishes.
            case 0:
                ((JobHandle) obj).invokeOnFinish(new IndexedFunction(1, completer));
                return "Job.asListenableFuture";
            // Kind 1 is the dispatcher the shutdown branch creates through FutureBridge.create; it
            // stores the completer as the registry's deinitCompleter under the same lock that
            // branch holds.
            case 1:
                CameraRegistry registry = (CameraRegistry) obj;
                synchronized (registry.lock) {
                    registry.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            default:
                // The default kind shuts the runtime down: it stops the scheduler, quiets the
                // orientation monitor, releases cameras and links the completer to the deinit
                // future.
                CameraRuntime runtime = (CameraRuntime) obj;
                runtime.scheduler.shutdown();
                // Checked first so that a monitor that was never created is not built just to be
                // disabled.
                if (runtime.orientationLazy.isInitialized()) {
                    OrientationMonitor monitor = (OrientationMonitor) runtime.orientationLazy.getValue();
                    synchronized (monitor.lock) {
                        monitor.listener.disable();
                        monitor.callbacks.clear();
                        monitor.lastOrientation = -1;
                    }
                }
                CameraRegistry cameraRegistry = runtime.registry;
                ListenableResult deinitFuture;
                // The whole registry update runs under its lock, so code that also takes the lock
                // cannot change the cameras between copying them to releasing and clearing the
                // map.
                synchronized (cameraRegistry.lock) {
                    deinitFuture = cameraRegistry.deinitFuture;
                    // With no cameras, a pending deinit future is reused, or ImmediateResult.DONE
                    // is used if none exists; the registry is left unchanged.
                    if (cameraRegistry.cameras.isEmpty()) {
                        if (deinitFuture == null) {
                            deinitFuture = ImmediateResult.DONE;
                        }
                    } else {
                        // A repeated shutdown reuses the stored future instead of creating a
                        // second one with a second completer.
                        if (deinitFuture == null) {
                            deinitFuture = FutureBridge.create(new TaskDispatcher(1, cameraRegistry));
                            cameraRegistry.deinitFuture = deinitFuture;
                        }
                        // Each camera is added to releasing and then released, with Callback(7,
                        // ...) run on the direct executor when its release finishes. Clearing
                        // cameras afterwards leaves releasing filled.
                        cameraRegistry.releasing.addAll(cameraRegistry.cameras.values());
                        for (RegisteredCamera camera : (Collection<RegisteredCamera>) cameraRegistry.cameras.values()) {
                            camera.release().addListener(new Callback(7, cameraRegistry, camera), ExecutorSource.direct());
                        }
                        cameraRegistry.cameras.clear();
                    }
                }
                // The completer given to this call is tied to the deinit future through
                // Callback(9, ...), which runs on the runtime executor.
                deinitFuture.addListener(new Callback(9, runtime, completer), runtime.executor);
                return "CameraX shutdownInternal";
        }
    }

    @Override
    public ListenableResult apply(Object obj) {
        // Ignores kind; the target must be an IndexedFunction whose result is a ListenableResult.
        return (ListenableResult) ((IndexedFunction) this.target).invoke(obj);
    }

    @Override
    public void onImageAvailable(ImageReaderSource source) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Kind 9 raises the forwarder's image count under its lock, while dispatch runs
            // outside the lock.
            case 9:
                ImageReaderForwarder forwarder = (ImageReaderForwarder) obj;
                synchronized (forwarder.lock) {
                    forwarder.imageCount++;
                }
                forwarder.dispatch(source);
                return;
            default:
                FocusAwareReader reader = (FocusAwareReader) obj;
                try {
                    // A null image ends the call with nothing to close.
                    CapturedImage image = source.acquireLatestImage();
                    if (image != null) {
                        ImageRingBuffer buffer = reader.buffer;
                        FrameInfo info = image.getInfo();
                        // Only CaptureFrameInfo frames carry metadata; any other frame falls
                        // through to being closed.
                        CaptureMetadata metadata = info instanceof CaptureFrameInfo ? ((CaptureFrameInfo) info).metadata : null;
                        // Only frames with settled focus, exposure and white balance are kept; at most three are buffered.
                        if (metadata != null && ((metadata.afState() == AutoFocusState.LOCKED_FOCUSED || metadata.afState() == AutoFocusState.PASSIVE_FOCUSED) && metadata.aeState() == ExposureState.CONVERGED && metadata.awbState() == WhiteBalanceState.CONVERGED)) {
                            CapturedImage dropped = null;
                            synchronized (buffer.lock) {
                                // For example, with three images buffered, the oldest is removed
                                // before the new one goes to the front, so the size stays at
                                // three.
                                if (buffer.images.size() >= 3) {
                                    dropped = buffer.removeOldest();
                                }
                                buffer.images.addFirst(image);
                            }
                            if (buffer.discardListener != null && dropped != null) {
                                dropped.close();
                                return;
                            }
                            return;
                        }
                        buffer.discardListener.getClass();
                        // Frames that lack metadata or fail the settled-state check are closed
                        // here rather than kept.
                        image.close();
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException from anywhere in the block is only logged, under
                    // tag CXCP, and only when error logging is enabled.
                    if (PipeLogger.isErrorLoggable()) {
                        Log.e("CXCP", "Failed to acquire latest image");
                    }
                }
                return;
        }
    }

    @Override
    public void onComplete(PendingTask task) {
        // Ignores kind and closes the BarcodeScanner held as target once the listened task
        // completes, whatever its outcome.
        BarcodeScanner barcodeScanner = (BarcodeScanner) this.target;
        barcodeScanner.close();
    }

    @Override
    public void onSuccess(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            // Kind 10 is the dispatcher analyze builds around a ScanSuccessHandler; every other
            // kind forwards to a ResultForwarder.
            case 10:
                ((ScanSuccessHandler) obj2).handle(obj);
                return;
            default:
                ((ResultForwarder) obj2).handle(obj);
                return;
        }
    }

    @Override
    public void onFailure(Exception p0) {
        ErrorSink sink = (ErrorSink) this.target;
        // getLocalizedMessage may be null, so toString supplies a non-null message for the sink.
        String message = p0.getLocalizedMessage();
        if (message == null) {
            message = p0.toString();
        }
        sink.onError(message);
    }

    @Override
    public void reply(Object obj) {
        // The target is another TaskDispatcher whose own target is the KeyEventReply that receives
        // the answer.
        TaskDispatcher outer = (TaskDispatcher) this.target;
        JSONObject jSONObject = (JSONObject) obj;
        // handled stays false when the reply is null or the boolean cannot be read.
        boolean z = false;
        if (jSONObject != null) {
            try {
                z = jSONObject.getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventReply) outer.target).onHandled(z);
    }

    @Override
    public boolean setZoom(float f) {
        // Returns false only when no camera is bound. When the camera has no controls, it still
        // returns true without changing zoom.
        ScannerHost host = (ScannerHost) this.target;
        try {
            BarcodeScannerController controller = host.controller;
            BoundCamera camera = controller.camera;
            if (camera == null) {
                // Thrown and caught locally only to leave through the false branch.
                throw new NoCameraException();
            }
            CameraControls control = camera.control();
            if (control != null) {
                ((CameraControlsImpl) control).setZoomRatio(f);
            }
            return true;
        } catch (NoCameraException unused) {
            return false;
        }
    }

    @Override
    public void handleCall(ChannelCall call, ChannelResult result) {
        MainActivity activity = (MainActivity) this.target;
        String method = (String) call.method;
        // Each channel method name selects a case; any name not listed breaks out to
        // notImplemented.
        switch (method) {
            case "findPrinters":
                // Both callbacks of the permission request receive the same result object, through
                // ActivityCallback variants 0 and 1.
                activity.requestPermissionsThen(new ActivityCallback(activity, result, 0), new ActivityCallback(activity, result, 1));
                return;
            case "androidPrint":
                try {
                    String html = (String) call.argument("html");
                    // Missing html prints an empty page, and a missing job name becomes Receipt.
                    String content = html == null ? "" : html;
                    String jobName = (String) call.argument("job");
                    if (jobName == null) {
                        jobName = "Receipt";
                    }
                    Object systemService = activity.getSystemService("print");
                    PrintManager manager;
                    // A null or non-PrintManager system service counts as having no print service,
                    // which is reported as an error.
                    if (systemService instanceof PrintManager) {
                        manager = (PrintManager) systemService;
                    } else {
                        manager = null;
                    }
                    if (manager == null) {
                        throw new Exception("This device has no Android print service.");
                    }
                    WebView view = new WebView(activity);
                    // The PrintingWebViewClient receives the print manager and job name. Success
                    // is reported right after loading starts, not when printing ends.
                    view.setWebViewClient(new PrintingWebViewClient(manager, jobName));
                    view.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                    // Storing the view on the activity keeps it reachable after this call returns.
                    activity.printPage = view;
                    result.success(Boolean.TRUE);
                } catch (Exception e) {
                    String message = e.getMessage();
                    // Any failure, including the missing service, becomes a device error, with
                    // fallback text when the exception has no message.
                    result.error("device", message == null ? "Android printing is not available on this device." : message, null);
                }
                return;
            case "displayOff": {
                // The reference is cleared and true is reported even if dismiss fails or no dialog
                // was shown.
                Dialog current = activity.customerDisplay;
                if (current != null) {
                    try {
                        current.dismiss();
                    } catch (Exception e) {
                        // a dialog that cannot be dismissed is dropped anyway
                    }
                }
                activity.customerDisplay = null;
                result.success(Boolean.TRUE);
                return;
            }
            case "info": {
                ValuePair maker = new ValuePair("maker", Build.MANUFACTURER);
                ValuePair model = new ValuePair("model", Build.MODEL);
                ValuePair android = new ValuePair("android", Build.VERSION.RELEASE);
                // printers must be initialised before info is called; otherwise throwUninitialized
                // throws.
                PrinterManager printers = activity.printers;
                if (printers == null) {
                    KotlinChecks.throwUninitialized("printers");
                    throw null;
                }
                ValuePair builtin = new ValuePair("builtin", printers.getBuiltInPrinterName());
                boolean hasDisplay = activity.findExternalDisplay() != null;
                // The five pairs become the result map, with display true only when an external
                // display is found.
                ValuePair[] pairs = new ValuePair[5];
                pairs[0] = maker;
                pairs[1] = model;
                pairs[2] = android;
                pairs[3] = builtin;
                pairs[4] = new ValuePair("display", Boolean.valueOf(hasDisplay));
                result.success(MapOps.mapOf(pairs));
                return;
            }
            case "print": {
                // Missing kind and address become empty strings and missing bytes become an empty
                // array, so PrintRequest never receives null.
                String printerKind = (String) call.argument("kind");
                if (printerKind == null) {
                    printerKind = "";
                }
                String address = (String) call.argument("address");
                String printerAddress = address == null ? "" : address;
                byte[] bytes = (byte[]) call.argument("bytes");
                byte[] data = bytes == null ? new byte[0] : bytes;
                PrintRequest request = new PrintRequest(result, activity, printerKind, printerAddress, data);
                // USB printing needs no runtime permission
                if (printerKind.equals("usb")) {
                    request.send();
                    return;
                }
                // Every non-USB kind goes through the permission request, with the request itself
                // first and ActivityCallback variant 2 second.
                activity.requestPermissionsThen(request, new ActivityCallback(activity, result, 2));
                return;
            }
            case "displayAvailable":
                result.success(activity.findExternalDisplay() != null);
                return;
            case "display": {
                Display display = activity.findExternalDisplay();
                CustomerDisplay current = activity.customerDisplay;
                // Without an external display, any shown dialog is dismissed and dropped, and
                // false is reported.
                if (display == null) {
                    if (current != null) {
                        try {
                            current.dismiss();
                        } catch (Exception e) {
                            // a dialog that cannot be dismissed is dropped anyway
                        }
                    }
                    activity.customerDisplay = null;
                    result.success(Boolean.FALSE);
                    return;
                }
                try {
                    Display shownOn;
                    // Recreate the dialog when none is shown or it sits on another display
                    if (current == null || (shownOn = current.getDisplay()) == null
                            || shownOn.getDisplayId() != display.getDisplayId()) {
                        // This reads the same field as current; dismissing it first leaves at most
                        // one dialog held by the activity.
                        Dialog previous = activity.customerDisplay;
                        if (previous != null) {
                            try {
                                previous.dismiss();
                            } catch (Exception e) {
                                // a dialog that cannot be dismissed is dropped anyway
                            }
                        }
                        CustomerDisplay dialog = new CustomerDisplay(activity, display);
                        dialog.show();
                        activity.customerDisplay = dialog;
                    }
                    // Read again because the branch above may have replaced it; call.arguments
                    // must be a Map or the cast throws into the catch below.
                    CustomerDisplay shown = activity.customerDisplay;
                    if (shown != null) {
                        shown.updateContent((Map) call.arguments);
                    }
                    result.success(Boolean.TRUE);
                } catch (Exception e) {
                    // Any failure while showing or updating dismisses and drops the dialog, and
                    // reports false rather than an error.
                    Dialog failed = activity.customerDisplay;
                    if (failed != null) {
                        try {
                            failed.dismiss();
                        } catch (Exception ignored) {
                            // a dialog that cannot be dismissed is dropped anyway
                        }
                    }
                    activity.customerDisplay = null;
                    result.success(Boolean.FALSE);
                }
                return;
            }
            default:
                break;
        }
        result.notImplemented();
    }

    @Override
    public Object map(Object obj) {
        return ((VoidFunction) this.target).invoke(obj);
    }

    @Override
    public void analyze(ScanFrame frame) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Kind 3 forwards the frame unchanged to the wrapped dispatcher.
            case 3:
                ((TaskDispatcher) obj).analyze(frame);
                return;
            default:
                FrameInfo info = frame.info;
                BarcodeScannerController controller = (BarcodeScannerController) obj;
                Image mediaImage = frame.delegate.getImage();
                // Frames without a media image are closed and skipped, with no error reported.
                if (mediaImage == null) {
                    frame.close();
                    return;
                }
                SpeedMode speedMode = controller.speedMode;
                ScanListener listener = controller.listener;
                SpeedMode normal = SpeedMode.NORMAL;
                // In NORMAL mode only one frame is analysed per throttle interval
                if (speedMode == normal && controller.waiting) {
                    frame.close();
                    return;
                }
                // The waiting flag is set before scanning, and an IndexedRunnable holding the
                // controller is posted on the main looper after throttleMs.
                if (speedMode == normal) {
                    controller.waiting = true;
                    new Handler(Looper.getMainLooper()).postDelayed(new IndexedRunnable(18, controller), controller.throttleMs);
                }
                // released and bitmapHolder are shared with the success, failure and completion
                // handlers, so every exit path hands the same objects to finishFrame.
                Holder bitmapHolder = new Holder(0);
                final AtomicBoolean released = new AtomicBoolean(false);
                InputImage inputImage;
                try {
                    // Bitmap mode converts the frame and transforms it, recycling the intermediate
                    // bitmap even if the transform throws; the transformed bitmap stays in
                    // bitmapHolder for finishFrame.
                    if (controller.bitmapMode) {
                        Bitmap inputBitmap = FrameConverter.toBitmap(frame);
                        try {
                            bitmapHolder.value = BitmapOps.transform(inputBitmap);
                        } finally {
                            inputBitmap.recycle();
                        }
                        inputImage = InputImage.fromBitmap((Bitmap) bitmapHolder.value, info.getRotation());
                    } else {
                        inputImage = (InputImage) controller.converter.toInputImage(mediaImage, info.getRotation());
                    }
                } catch (Exception e) {
                    // A conversion failure finishes the frame and reports the message, or toString
                    // when there is none, to the listener.
                    BarcodeScannerController.finishFrame(released, bitmapHolder, frame);
                    String localizedMessage = e.getLocalizedMessage();
                    listener.onError(localizedMessage != null ? localizedMessage : e.toString());
                    return;
                }
                BarcodeScanner scanner = controller.scanner;
                // With no scanner, the frame is finished silently, with no error report.
                if (scanner == null) {
                    BarcodeScannerController.finishFrame(released, bitmapHolder, frame);
                    return;
                }
                try {
                    PendingTask process = scanner.process(inputImage);
                    ScanSuccessHandler successHandler = new ScanSuccessHandler(controller, frame, inputImage, released, bitmapHolder);
                    TaskDispatcher onSuccess = new TaskDispatcher(10, successHandler);
                    // The cast expects the scanner's task to be a TaskImpl; all three listeners
                    // run on the main executor.
                    TaskImpl task = (TaskImpl) process;
                    MainExecutor executor = TaskThreads.main;
                    task.addSuccessListener(executor, onSuccess);
                    task.addFailureListener(executor, new ScanFailureHandler(controller, released, bitmapHolder, frame));
                    // The completion listener finishes the frame whatever the outcome of the scan.
                    task.addCompleteListener(executor, completed -> BarcodeScannerController.finishFrame(released, bitmapHolder, frame));
                } catch (Exception e) {
                    // If process or listener setup throws, the frame is finished here and the
                    // error goes to the listener.
                    BarcodeScannerController.finishFrame(released, bitmapHolder, frame);
                    String localizedMessage = e.getLocalizedMessage();
                    listener.onError(localizedMessage != null ? localizedMessage : e.toString());
                }
                return;
        }
    }
}
