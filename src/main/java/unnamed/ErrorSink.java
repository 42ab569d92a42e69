package unnamed;

/**
 * Receives an error as a message string.
 */
public interface ErrorSink {
    void onError(String message);
}
