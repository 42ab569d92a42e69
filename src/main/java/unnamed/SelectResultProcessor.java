/*
 * Stateless and shared through INSTANCE; invoke ignores deferred and param and lets
 * Continuation.Failure.unwrap either return the result or throw.
 */
package unnamed;

/** Turns the outcome a select was resumed with into the clause's value, throwing a failure. */
public final class SelectResultProcessor {
    public static final SelectResultProcessor INSTANCE = new SelectResultProcessor();

    public Object invoke(Object deferred, Object param, Object result) {
        return Continuation.Failure.unwrap(result);
    }
}
