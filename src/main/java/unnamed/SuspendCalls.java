/*
 * Single static entry point for re-entering a suspended step: it checks and resets the
 * continuation's label, then unwraps the result stored there.
 */
package unnamed;

public final class SuspendCalls {
    /**
     * Re-entered by a resumed SuspendContinuation: takes it back (clears the top bit of its state,
     * keeping the label) and answers the result it was resumed with, throwing a failure.
     */
    public static Object call(Object a, Object b, SuspendContinuation continuation) {
        if ((continuation.label & Integer.MIN_VALUE) == 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Subtracting MIN_VALUE while the top bit is set clears only that bit, e.g. 0x80000005
        // becomes 5.
        continuation.label -= Integer.MIN_VALUE;
        return Continuation.Failure.unwrap(continuation.result);
    }
}
