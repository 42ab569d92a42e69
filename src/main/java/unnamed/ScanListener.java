/*
 * The callback for scan output: a list of barcodes with the frame size, or an error text.
 */
package unnamed;

import com.google.mlkit.vision.barcode.common.Barcode;
import java.util.List;

/** Where the scanner's findings go. */
public interface ScanListener {
    /** The barcodes found in one frame (never empty), with the frame's size. */
    void onBarcodes(List<Barcode> barcodes, int imageWidth, int imageHeight);

    void onError(String message);
}
