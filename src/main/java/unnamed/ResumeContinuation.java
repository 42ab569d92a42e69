/*
 * Holds the suspended state of a call into ContinuationOwner.execute: invokeSuspend stores the
 * resumed value in result, marks label and re-enters owner.execute with this continuation.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationImpl {
    public Object savedValue;
    public Object result;
    public int label;
    public final ContinuationOwner owner;

    public ResumeContinuation(ContinuationOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit flags the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this, null);
    }
}
