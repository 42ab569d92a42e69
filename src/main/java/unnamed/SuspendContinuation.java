package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
    public CallOwner owner;
    public Object result;
    public int state;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    /**
     * Stores the result and sets the top bit of state, keeping the lower bits, before re-entering
     * SuspendCalls.call.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return SuspendCalls.call(null, null, this);
    }
}
