package unnamed;

public final class ContinuationState extends ContinuationImpl {
  public int label;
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
     // Sets the top bit of label before suspendFn is re-entered with this state; its other three
     // arguments are null.
     label |= Integer.MIN_VALUE;
     return suspendFn.execute(null, null, null, this);
  }
}
