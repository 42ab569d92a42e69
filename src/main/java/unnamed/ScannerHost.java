/*
 * A mutable box for the current scanner controller, so callbacks that hold the box see a
 * controller that has been replaced.
 */
package unnamed;

/** Holds the scanner's controller for the callbacks that outlive a single scan. */
public final class ScannerHost {
    public BarcodeScannerController controller;

    public ScannerHost(BarcodeScannerController controller) {
        this.controller = controller;
    }
}
