/*
 * Checked exception carrying a message and a FailureDetails value in details.
 */
package unnamed;

public final class EncodingException extends Exception {
    public final FailureDetails details;

    public EncodingException(String str, FailureDetails details) {
        super(str);
        this.details = details;
    }
}
