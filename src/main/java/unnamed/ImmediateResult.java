/*
 * A result that is already completed: its listeners run at once, and DONE is a shared instance
 * completed with null.
 */
package unnamed;

/** A result that is complete from the start. */
public final class ImmediateResult extends ListenableResult {
    public static final ListenableResult DONE = new ImmediateResult(null);

    public ImmediateResult(Object value) {
        complete(value, null);
    }
}
