/*
 * Holds the four parts of a select clause as final fields with no checks;
 * DefaultCodec.buildConfiguration fills it with the codec itself as deferred and the two shared
 * singletons.
 */
package unnamed;

/** A select clause: the deferred, how a select registers on it, and how its result is processed. */
public final class SelectClause {
    public final DeferredResult deferred;
    public final SelectRegistration registration;
    public final SelectResultProcessor processor;
    // Runs when a selected result is dropped on cancellation; null for none.
    public final Object onCancellation;

    public SelectClause(DeferredResult deferred, SelectRegistration registration, SelectResultProcessor processor, Object onCancellation) {
        this.deferred = deferred;
        this.registration = registration;
        this.processor = processor;
        this.onCancellation = onCancellation;
    }
}
