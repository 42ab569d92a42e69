package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
    public CallOwner owner;
    public Object result;
    public int label;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    /**
     * Stores the result and sets the top bit of label, keeping the lower bits, before re-entering
     * SuspendCalls.call.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.call(null, null, this);
    }
}
