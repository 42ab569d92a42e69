package unnamed;

public final class ContinuationState extends ContinuationImpl {
  public int bits;
  public Object result;
  public AutoCloseable controllerResource;
  public ControllerOwner controllerOwner;
  public long creationTime;
  public ReactionState reactionState;
  public String queryName;
  public DtsTemplate historicalDtsTemplate;
  public final ControllerOperation suspendFn;
  public ControllerDispatcher controllerDispatcher;

  public ContinuationState(ControllerOperation suspendFn, ContinuationImpl completion) {
     super(completion);
     this.suspendFn = suspendFn;
  }

  @Override
  public final Object invokeSuspend(Object result) {
     this.result = result;
     // Sets the top bit of bits before suspendFn is re-entered with this state; its other three
     // arguments are null.
     bits |= 0x80000000;
     return suspendFn.execute(null, null, null, this);
  }
}
