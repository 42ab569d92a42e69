package unnamed;

import java.util.ArrayList;

/** A job that finishes once with a value or a failure and tells whoever waits for it. */
public class CoroutineBase implements JobHandle {
    public final ExecutionContext context;
    // False for a lazy job until something awaits it; false again once finished.
    public boolean active;
    public boolean finished;
    // The value, or a Continuation.Failure.
    public Object outcome;
    // Continuations and IndexedFunctions to run when it finishes.
    public final ArrayList<Object> waiters = new ArrayList<>();

    public CoroutineBase(ExecutionContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    /** Keeps the waiter for the finish; false (and not kept) when already finished. */
    public final synchronized boolean addWaiter(Object waiter) {
        if (this.finished) {
            return false;
        }
        this.waiters.add(waiter);
        return true;
    }

    /** The value at once when finished (throwing a failure); else SUSPENDED, resuming continuation later. */
    public final Object awaitValue(Continuation continuation) {
        synchronized (this) {
            if (!this.finished) {
                this.active = true;
                this.waiters.add(continuation);
                return Continuation.SUSPENDED;
            }
        }
        return Continuation.Failure.unwrap(this.outcome);
    }

    public final boolean complete(Object value) {
        return finish(value);
    }

    public final boolean completeExceptionally(Throwable failure) {
        return finish(new Continuation.Failure(failure));
    }

    /** False when it had already finished. Waiters run outside the lock. */
    private boolean finish(Object outcome) {
        ArrayList<Object> toRun;
        synchronized (this) {
            if (this.finished) {
                return false;
            }
            this.finished = true;
            this.active = false;
            this.outcome = outcome;
            toRun = new ArrayList<>(this.waiters);
            this.waiters.clear();
        }
        for (Object waiter : toRun) {
            if (waiter instanceof IndexedFunction) {
                ((IndexedFunction) waiter).invoke(failure());
            } else {
                ((Continuation) waiter).resumeWith(outcome);
            }
        }
        return true;
    }

    private Throwable failure() {
        return this.outcome instanceof Continuation.Failure ? ((Continuation.Failure) this.outcome).exception : null;
    }

    /** handler.invoke(failure or null) once finished; at once if it already is. */
    @Override
    public final void invokeOnFinish(IndexedFunction handler) {
        if (!addWaiter(handler)) {
            handler.invoke(failure());
        }
    }
}
