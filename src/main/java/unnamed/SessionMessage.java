/*
 * Declares two required members; SessionEncoding builds instances of it in code.
 */
package unnamed;

/**
 * Field property of a session message: its tag and encoding.
 */
public @interface SessionMessage {
    int tag();

    SessionMode encoding();
}
