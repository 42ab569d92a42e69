/*
 * The success path of one scan. It holds the frame, the input image, the shared release flag and
 * the bitmap holder, finishes the frame, and then passes any barcodes to the listener with the
 * input image's size.
 */
package unnamed;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Takes the barcodes the scanner found in one frame to the controller's listener. */
public final class ScanSuccessHandler {
    public final BarcodeScannerController controller;
    public final ScanFrame frame;
    public final InputImage image;
    public final AtomicBoolean released;
    public final Holder bitmapHolder;

    public ScanSuccessHandler(BarcodeScannerController controller, ScanFrame frame, InputImage image, AtomicBoolean released, Holder bitmapHolder) {
        this.controller = controller;
        this.frame = frame;
        this.image = image;
        this.released = released;
        this.bitmapHolder = bitmapHolder;
    }

    /**
     * It shares released and bitmapHolder with ScanFailureHandler, so whichever path runs finishes
     * the frame through finishFrame.
     */
    public void handle(Object result) {
        // result is taken to be the scanner's list of barcodes for this frame.
        List<Barcode> barcodes = (List<Barcode>) result;
        // The pixels have been read, so the frame goes back to the camera before the listener runs.
        BarcodeScannerController.finishFrame(released, bitmapHolder, frame);
        // A frame without barcodes reports nothing.
        if (barcodes.isEmpty()) {
            return;
        }
        // Width and height come from the InputImage, the size the scanner worked on.
        controller.listener.onBarcodes(barcodes, image.getWidth(), image.getHeight());
    }
}
