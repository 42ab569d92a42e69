/*
 * Holds the state for scanning camera frames for barcodes: the listener told of results, the
 * scanner, the bound camera and the speed settings. The constructor wraps the controller in a kind
 * 2 TaskDispatcher and that in a kind 3 one, which then serves as the camera's frame analyzer.
 * finishFrame is where a frame ends. An AtomicBoolean there makes sure the frame's bitmap is
 * recycled and the frame closed once only.
 */
package unnamed;

import android.graphics.Bitmap;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import java.util.concurrent.atomic.AtomicBoolean;

/** Scans the camera's frames for barcodes and tells its listener what it found. */
public final class BarcodeScannerController {
    public final ScanListener listener;
    // Given to the camera: kind 3 hands each frame to the dispatcher that scans it here.
    public final FrameAnalyzer analyzer;
    public final FrameConverter converter = new FrameConverter();
    // Null when there is nothing to scan with; frames are then finished unread.
    public BarcodeScanner scanner;
    // Null until a camera is bound.
    public BoundCamera camera;
    public SpeedMode speedMode = SpeedMode.NORMAL;
    public long throttleMs = 250;
    // Frames go through a bitmap with inverted colours, for light codes on a dark ground.
    public boolean bitmapMode;
    // Set while NORMAL mode waits out throttleMs; IndexedRunnable kind 18 clears it.
    public volatile boolean waiting;

    public BarcodeScannerController(ScanListener listener) {
        this.listener = listener;
        this.scanner = new BarcodeScanner();
        this.analyzer = new TaskDispatcher(3, new TaskDispatcher(2, this));
    }

    /** Closes the frame and recycles a held bitmap; only the first call for a frame does anything. */
    public static void finishFrame(AtomicBoolean released, Holder bitmapHolder, ScanFrame frame) {
        // compareAndSet lets only the first caller through, so when two paths finish the same
        // frame it is still released once.
        if (!released.compareAndSet(false, true)) {
            return;
        }
        Bitmap bitmap = (Bitmap) bitmapHolder.value;
        // The holder is cleared before recycling, so nothing that reads it later gets a recycled
        // bitmap.
        bitmapHolder.value = null;
        try {
            if (bitmap != null) {
                bitmap.recycle();
            }
        } finally {
            frame.close();
        }
    }
}
