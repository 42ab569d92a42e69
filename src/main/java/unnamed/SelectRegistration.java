/*
 * Stateless and shared through INSTANCE; invoke ignores param, casts its arguments (other types
 * throw ClassCastException) and always returns null.
 */
package unnamed;

/** Registers a select (a Continuation) on a CoroutineBase: resumed with its outcome now or when it finishes. */
public final class SelectRegistration {
    public static final SelectRegistration INSTANCE = new SelectRegistration();

    public Object invoke(Object deferred, Object select, Object param) {
        ((CoroutineBase) deferred).resumeWhenFinished((Continuation) select);
        return null;
    }
}
