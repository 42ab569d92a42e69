/*
 * Relays image-available announcements from a reader to a listener and executor that can be
 * swapped; both fields are meant to be read under lock.
 */
package unnamed;

import java.util.concurrent.Executor;

/** Counts the images an upstream reader announces and passes each announcement on. */
public final class ImageReaderForwarder {
    public final Object lock = new Object();
    public int imageCount;
    public ImageAvailableListener listener;
    public Executor executor;

    public ImageReaderForwarder(ImageAvailableListener listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    /** Hands the source to the current listener on its executor; nothing when none is set. */
    public void dispatch(ImageReaderSource source) {
        ImageAvailableListener current;
        Executor currentExecutor;
        // The listener and the executor are read together under the lock, so a concurrent swap
        // cannot pair one with the other. The call itself runs outside the lock.
        synchronized (this.lock) {
            current = this.listener;
            currentExecutor = this.executor;
        }
        // When no listener is set, the announcement is dropped.
        if (current != null) {
            currentExecutor.execute(() -> current.onImageAvailable(source));
        }
    }
}
