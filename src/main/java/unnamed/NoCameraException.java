/*
 * A checked exception with a fixed message, for when no camera is bound.
 */
package unnamed;

public final class NoCameraException extends Exception {
    public NoCameraException() {
        super("No camera is bound");
    }
}
