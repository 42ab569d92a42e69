/*
 * A Runnable whose kind selects one of two jobs. Kind 7 removes a released camera from the
 * registry's releasing set and, once that set is empty, completes the pending deinit. Kind 9
 * completes the FutureCompleter held in second.
 */
package unnamed;

// Shared Runnable; {@code kind} selects what it runs.
public final class Callback implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public Callback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 7: {
                // A camera finished releasing; the last one completes the registry's deinit.
                CameraRegistry registry = (CameraRegistry) this.first;
                // The emptiness check and the clearing of the deinit fields happen under the
                // registry lock, so they act as one step toward other holders of the lock.
                synchronized (registry.lock) {
                    registry.releasing.remove(this.second);
                    if (registry.releasing.isEmpty() && registry.deinitCompleter != null) {
                        FutureCompleter completer = registry.deinitCompleter;
                        // Both deinit fields are cleared before set is called, so after the
                        // completion the registry has no pending deinit and a later deinit starts
                        // afresh.
                        registry.deinitCompleter = null;
                        registry.deinitFuture = null;
                        completer.set(null);
                    }
                }
                return;
            }
            case 9:
                // The deinit is done, so the shutdown completes.
                ((FutureCompleter) this.second).set(null);
                return;
            default:
                // Any kind other than 7 or 9 throws, so a wrongly built Callback fails when it
                // runs.
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}
