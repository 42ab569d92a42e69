/*
 * execute is called with the continuation that will resume it and with one argument.
 */
package unnamed;

/** A suspend function that a ResumeContinuation re-enters with itself. */
public interface ContinuationOwner {
    Object execute(Continuation continuation, Object arg);
}
