/*
 * Pairs a frame's metadata with the closable image behind it.
 */
package unnamed;

/** A camera frame handed to the scanner's analyzer: what it carries, and the image it wraps. */
public class ScanFrame {
    public final FrameInfo info;
    public final FrameImage delegate;

    public ScanFrame(FrameInfo info, FrameImage delegate) {
        this.info = info;
        this.delegate = delegate;
    }

    /** Gives the frame back to the camera. */
    public void close() {
        // Closing forwards to the wrapped image's close.
        delegate.close();
    }
}
