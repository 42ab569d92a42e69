/*
 * A static helper that turns a failed check into an IllegalStateException.
 */
package unnamed;

public final class Preconditions {
    /**
     * Never returns: throws IllegalStateException with the message.
     */
    public static void reportFailure(String message) {
        throw new IllegalStateException(message);
    }
}
