/*
 * Abstracts the camera image behind a ScanFrame; ScanFrame.close forwards to close here.
 */
package unnamed;

import android.media.Image;

/** The camera's image behind a frame. getImage is null when the frame carries no media image. */
public interface FrameImage {
    Image getImage();

    void close();
}
