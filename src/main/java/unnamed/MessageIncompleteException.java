/*
 * An unchecked exception with a fixed message, for a message that fails its initialization check.
 */
package unnamed;

/**
 * Thrown by build when the message fails its initialization check.
 */
public final class MessageIncompleteException extends RuntimeException {
    public MessageIncompleteException() {
        super("Message was missing required fields.");
    }
}
