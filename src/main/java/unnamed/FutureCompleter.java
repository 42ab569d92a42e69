/*
 * The write side of one ListenableResult. Both methods go through complete, so whichever call runs
 * first wins and fires the listeners.
 */
package unnamed;

/** Completes its future once; later calls return false. */
public final class FutureCompleter {
    public final ListenableResult future = new ListenableResult();

    public boolean set(Object value) {
        return future.complete(value, null);
    }

    public boolean setException(Throwable failure) {
        return future.complete(null, failure);
    }
}
