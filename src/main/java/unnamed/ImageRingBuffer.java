/*
 * A deque of captured images kept newest first, together with a listener for discarded images.
 */
package unnamed;

import java.util.ArrayDeque;

/** Newest image first; {@code images} is guarded by {@code lock}. */
public final class ImageRingBuffer {
    public final Object lock = new Object();
    public final ArrayDeque<CapturedImage> images = new ArrayDeque<>();
    public DiscardListener discardListener;

    public ImageRingBuffer(DiscardListener discardListener) {
        this.discardListener = discardListener;
    }

    /** Takes out the oldest image, or returns null when empty; call under {@code lock}. */
    public CapturedImage removeOldest() {
        // pollLast takes from the tail, which is the oldest end in newest-first order. It returns
        // null rather than throwing when the deque is empty.
        return this.images.pollLast();
    }
}
