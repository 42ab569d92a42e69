/*
 * A minimal future. complete records a value or a failure once, under the instance lock, and then
 * runs the listeners queued before it, each on its own executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A result that completes once, with a value or a failure, and then runs its listeners. */
public class ListenableResult {
    /**
     * done is volatile so it can be read without the lock; value and failure are written before
     * done is set.
     */
    public volatile boolean done;
    public Object value;
    public Throwable failure;
    // What FutureBridge's resolver named the operation.
    public Object tag;
    private final List<Runnable> listeners = new ArrayList<>();

    /** Runs the listener on the executor once done; at once if already done. */
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            // The check and the add share the lock with complete, so each listener is either
            // queued or run directly, and none is lost.
            if (!done) {
                // The wrapper puts off the hand-over to the executor until completion.
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        // The listener is run outside the lock, so executor work never holds it.
        executor.execute(listener);
    }

    /** Returns false when already done; listeners run outside the lock. */
    boolean complete(Object value, Throwable failure) {
        List<Runnable> pending;
        synchronized (this) {
            if (done) {
                return false;
            }
            this.value = value;
            this.failure = failure;
            done = true;
            // Copying and then clearing under the lock lets the listeners run unlocked, and each
            // queued listener runs exactly once.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : pending) {
            listener.run();
        }
        return true;
    }
}
