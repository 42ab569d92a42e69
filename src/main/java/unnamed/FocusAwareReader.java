/*
 * Holds the image ring buffer it is given; the constructor only stores it, and callers reach the
 * buffered images through the public field.
 */
package unnamed;

/** Keeps the frames whose focus, exposure and white balance settled in its buffer. */
public final class FocusAwareReader {
    public final ImageRingBuffer buffer;

    public FocusAwareReader(ImageRingBuffer buffer) {
        this.buffer = buffer;
    }
}
