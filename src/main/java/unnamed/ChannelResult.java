/*
 * Offers three ways to answer a call: a result value, an error with code, message and details, or
 * not implemented.
 */
package unnamed;

/** The reply to one channel call; the Flutter side hands it in with the call. */
public interface ChannelResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
