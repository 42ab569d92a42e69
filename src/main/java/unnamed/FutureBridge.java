/*
 * Bridges callback-style completion to a ListenableResult: the resolver gets the completer, and
 * its return value becomes the future's tag.
 */
package unnamed;

public final class FutureBridge {
    private FutureBridge() {
    }

    /** Hands a new completer to the resolver and returns its future; a throwing resolver fails it. */
    public static ListenableResult create(CompleterResolver resolver) {
        FutureCompleter completer = new FutureCompleter();
        try {
            completer.future.tag = resolver.attach(completer);
        } catch (Exception e) {
            // If attach throws, no tag is set, and the future fails with that exception instead.
            completer.setException(e);
        }
        return completer.future;
    }
}
