/*
 * A single callback for an asynchronous channel reply.
 */
package unnamed;

/**
 * Receives the reply to a message sent over a platform channel; the reply may be null.
 */
public interface ReplyHandler {
    void reply(Object obj);
}
