/*
 * Pairs a capture result's 3A states with a rotation, and getRotation returns the rotation as it
 * was stored.
 */
package unnamed;

/** Frame info with the capture result's 3A states. */
public final class CaptureFrameInfo implements FrameInfo {
    public final CaptureMetadata metadata;
    public final int rotation;

    public CaptureFrameInfo(CaptureMetadata metadata, int rotation) {
        this.metadata = metadata;
        this.rotation = rotation;
    }

    @Override
    public int getRotation() {
        return this.rotation;
    }
}
