/*
 * A single callback that reports back whether a key event was consumed.
 */
package unnamed;

/**
 * Handed in by the Flutter engine; told whether the framework handled a key event.
 */
public interface KeyEventReply {
    void onHandled(boolean handled);
}
