/*
 * Wraps a ListenableResult as a job. complete and completeExceptionally each try to finish it, and
 * they return false when it has already finished. awaitValue, resumeWhenFinished and
 * invokeOnFinish hook callers onto the result with the direct executor. Their callbacks therefore
 * run on the thread that finishes the job, or on the caller's thread when the job has already
 * finished. active is set when something awaits the job and cleared when it finishes.
 */
package unnamed;

/** A job that finishes once with a value or a failure and tells whoever waits for it. */
public class CoroutineBase implements JobHandle {
    public final ExecutionContext context;
    // False for a lazy job until something awaits it; false again once finished.
    public boolean active;
    // Completes once; its listeners run, outside its lock, on the finishing thread.
    public final ListenableResult result = new ListenableResult();

    public CoroutineBase(ExecutionContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    /** The value, or a Continuation.Failure; read once finished. */
    public final Object outcome() {
        // The failure is checked first, so a failed job always yields a Failure, whatever value
        // the result holds.
        return this.result.failure != null ? new Continuation.Failure(this.result.failure) : this.result.value;
    }

    /** Resumes the continuation with the outcome once finished; at once if it already is. */
    public final void resumeWhenFinished(Continuation continuation) {
        this.result.addListener(() -> continuation.resumeWith(outcome()), ExecutorSource.direct());
    }

    /** The value at once when finished (throwing a failure); else SUSPENDED, resuming continuation later. */
    public final Object awaitValue(Continuation continuation) {
        synchronized (this.result) {
            // When the job is not finished, the caller is registered and gets SUSPENDED. When it
            // is finished, the value comes back at once or the failure is thrown; a job that
            // failed with an IOException throws that IOException here.
            if (!this.result.done) {
                // Awaiting a lazy job makes it active.
                this.active = true;
                resumeWhenFinished(continuation);
                return Continuation.SUSPENDED;
            }
        }
        return Continuation.Failure.unwrap(outcome());
    }

    /** False when it had already finished. */
    public final boolean complete(Object value) {
        // active is cleared even when the job had already finished and false is returned.
        this.active = false;
        return this.result.complete(value, null);
    }

    public final boolean completeExceptionally(Throwable failure) {
        this.active = false;
        return this.result.complete(null, failure);
    }

    /** handler.invoke(failure or null) once finished; at once if it already is. */
    @Override
    public final void invokeOnFinish(IndexedFunction handler) {
        // The handler gets null when the job succeeded and the Throwable when it failed.
        this.result.addListener(() -> handler.invoke(this.result.failure), ExecutorSource.direct());
    }
}
