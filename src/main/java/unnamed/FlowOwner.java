/*
 * Emits the items of an Iterable one at a time to a ValueCollector, written by hand as a suspend
 * state machine. An IteratorContinuation keeps the iterator, the collector and a label across
 * suspensions. Label 0 starts a new iteration, and label 1 goes on after the item whose emit
 * suspended.
 */
package unnamed;

import java.util.Iterator;

/** A flow of the items of an Iterable. */
public final class FlowOwner {
    public final Iterable items;

    public FlowOwner(Iterable items) {
        this.items = items;
    }

    /**
     * Hands each item to collector; answers SUSPENDED when an emit suspends, and goes on from the
     * saved iterator when its IteratorContinuation is resumed (collector is then null). Answers
     * null once every item is handed on.
     */
    public Object collect(ValueCollector collector, ContinuationImpl continuation) {
        IteratorContinuation state;
        // The high bit of label marks a state that is being resumed into this call; the bit is
        // cleared and the state reused, so label 0x80000001 becomes 1. Any other continuation gets
        // a new state wrapped around it.
        if (continuation instanceof IteratorContinuation && (((IteratorContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (IteratorContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new IteratorContinuation(this, continuation);
        }
        Iterator iterator;
        switch (state.label) {
            case 0:
                iterator = this.items.iterator();
                break;
            case 1:
                // Resumed after a suspended emit; a failure of that emit is thrown here.
                Continuation.Failure.unwrap(state.result);
                iterator = state.nextIterator;
                collector = state.owner;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // The iterator and collector are saved before each emit, so a resume can go on from
            // the next item.
            state.nextIterator = iterator;
            state.owner = collector;
            state.label = 1;
            if (collector.emit(item, state) == Continuation.SUSPENDED) {
                return Continuation.SUSPENDED;
            }
        }
        // Null is the finished value once every item has been emitted without suspending.
        return null;
    }
}
