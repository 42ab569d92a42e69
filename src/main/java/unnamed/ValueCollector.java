/*
 * Per-item callback of FlowOwner.collect; returning null lets collection go straight on to the
 * next item.
 */
package unnamed;

/** Takes the items of a flow; emit answers SUSPENDED when it resumes continuation later. */
public interface ValueCollector {
    Object emit(Object value, Continuation continuation);
}
