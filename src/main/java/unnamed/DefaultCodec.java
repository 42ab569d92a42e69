/*
 * Coroutine-backed DeferredResult: buildConfiguration wraps this object with the shared
 * SelectRegistration and SelectResultProcessor singletons in a SelectClause after passing each to
 * FunctionArity.check(3, ...), and performOperation suspends through awaitValue.
 */
package unnamed;

public class DefaultCodec extends CoroutineBase implements DeferredResult {
    public DefaultCodec(ExecutionContext context, boolean active) {
        super(context, active);
    }

    @Override
    public final SelectClause buildConfiguration() {
        SelectRegistration registration = SelectRegistration.INSTANCE;
        FunctionArity.check(3, registration);
        SelectResultProcessor processor = SelectResultProcessor.INSTANCE;
        FunctionArity.check(3, processor);
        return new SelectClause(this, registration, processor, null);
    }

    @Override
    public final Object performOperation(Continuation continuation) {
        return awaitValue(continuation);
    }
}
