/*
 * The failure path of one scan. It gets the shared release flag, bitmap holder and frame from the
 * controller, finishes the frame through the same finishFrame call as the success path, and then
 * reports an error text.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Finishes a frame the scanner failed on and reports why to the controller's listener. */
public final class ScanFailureHandler implements FailureListener {
    public final BarcodeScannerController controller;
    public final AtomicBoolean released;
    public final Holder bitmapHolder;
    public final ScanFrame frame;

    public ScanFailureHandler(BarcodeScannerController controller, AtomicBoolean released, Holder bitmapHolder, ScanFrame frame) {
        this.controller = controller;
        this.released = released;
        this.bitmapHolder = bitmapHolder;
        this.frame = frame;
    }

    @Override
    public void onFailure(Exception e) {
        // It shares released and bitmapHolder with ScanSuccessHandler, so both paths finish the
        // frame through one common routine.
        BarcodeScannerController.finishFrame(released, bitmapHolder, frame);
        String message = e.getLocalizedMessage();
        // The localized message is preferred, and toString is the fallback, so the listener is
        // never handed a null text.
        controller.listener.onError(message != null ? message : e.toString());
    }
}
