/*
 * Saves the state of a suspended FlowOwner.collect call, the label, the iterator and collector in
 * progress and the resumed value; invokeSuspend records the value, marks label and re-enters
 * collect with this object.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorContinuation extends ContinuationImpl {
    public int label;
    public Iterator nextIterator;
    public ValueCollector owner;
    public Object result;
    public final FlowOwner flowOwner;

    public IteratorContinuation(FlowOwner flowOwner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.flowOwner = flowOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit flags the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.flowOwner.collect(null, this);
    }
}
