/*
 * Lets code take a FutureCompleter and complete it later.
 */
package unnamed;

/** Hands a completer to the code that will complete it; returns a tag naming the operation. */
public interface CompleterResolver {
    Object attach(FutureCompleter completer);
}
