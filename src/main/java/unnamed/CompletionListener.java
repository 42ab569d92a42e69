/*
 * Called with a PendingTask once that task has finished.
 */
package unnamed;

/** Runs once a task has finished, whether it succeeded or failed. */
public interface CompletionListener {
    void onComplete(PendingTask task);
}
