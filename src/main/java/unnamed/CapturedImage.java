/*
 * An image frame that exposes its FrameInfo and can be closed.
 */
package unnamed;

public interface CapturedImage {
    FrameInfo getInfo();

    void close();
}
