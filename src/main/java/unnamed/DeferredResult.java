/*
 * A result that a caller can await with a continuation, or pick among others through its select
 * clause.
 */
package unnamed;

/** A result that can be awaited, or selected on through its clause. */
public interface DeferredResult {
    SelectClause buildConfiguration();

    Object performOperation(Continuation continuation);
}
