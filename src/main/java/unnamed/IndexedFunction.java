/*
 * A function object that dispatches on kind. Kind 1 turns a job's finish callback into the
 * completion of a FutureCompleter.
 */
package unnamed;

// One-argument function; {@code kind} selects what it does with the argument.
public final class IndexedFunction {
    public final int kind;
    public final Object target;

    public IndexedFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This public one-argument invoke is what FunctionArity.check(1, ...) looks for.
     */
    public Object invoke(Object arg) {
        switch (this.kind) {
            case 1:
                // A job finished: arg is its failure, or null when it succeeded.
                FutureCompleter completer = (FutureCompleter) this.target;
                if (arg == null) {
                    // Success completes the future with null, since the finish callback carries no
                    // value.
                    completer.set(null);
                } else {
                    completer.setException((Throwable) arg);
                }
                return null;
            default:
                // Any kind other than 1 fails at once rather than being ignored.
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }
}
