/*
 * Exposes one piece of frame metadata, the rotation, reached through ScanFrame.info.
 */
package unnamed;

/** What a camera frame carries beside its pixels. */
public interface FrameInfo {
    int getRotation();
}
