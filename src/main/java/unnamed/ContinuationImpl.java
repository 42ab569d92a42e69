/*
 * The base of a suspend function's state machine. resumeWith runs invokeSuspend again with the
 * result, then passes the finished value, or a caught exception wrapped in Failure, on to
 * completion.
 */
package unnamed;

/** A suspend function's state; resuming it runs invokeSuspend and hands its answer on. */
public abstract class ContinuationImpl implements Continuation {
    public final Continuation completion;

    public ContinuationImpl(Continuation completion) {
        this.completion = completion;
    }

    /** Re-enters the function; answers its value or SUSPENDED. */
    public abstract Object invokeSuspend(Object result);

    @Override
    public final void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            // Suspended again: whoever suspended it resumes it later.
            if (outcome == SUSPENDED) {
                return;
            }
        } catch (Throwable e) {
            // Any Throwable, an Error included, becomes a Failure, so completion is still resumed
            // and not left waiting.
            outcome = new Failure(e);
        }
        this.completion.resumeWith(outcome);
    }
}
