/*
 * A suspend function that takes three arguments and its continuation.
 */
package unnamed;

/** A suspend function that a ContinuationState re-enters with itself as the last argument. */
public interface ControllerOperation {
    Object execute(Object a, Object b, Object c, Continuation continuation);
}
