/*
 * The base for generated message classes. It tracks mutability and routes per-message behaviour
 * through dynamicMethod by kind.
 */
package unnamed;

/**
 * Base of generated messages. New instances are mutable; makeImmutable freezes one for good.
 */
public abstract class LiteMessage implements ProtoMessage {
    /**
     * Starts mutable; SchemaRegistry also calls makeImmutable on nested messages when it freezes a
     * parent.
     */
    private boolean mutable = true;

    public boolean isMutable() {
        return this.mutable;
    }

    public void makeImmutable() {
        this.mutable = false;
    }

    /**
     * Generated code answers by kind: 1 runs the message's initialization check (a Boolean),
     * 2 stores a check result (the Boolean arg) when asked to memoize, 4 gives a new mutable
     * instance, 5 a new builder. Kinds a message does not use give null.
     */
    public abstract Object dynamicMethod(int kind, Object arg);

    public static boolean checkInitialized(LiteMessage message, boolean memoize) {
        // Only an explicit Boolean.TRUE counts. A message that returns null for kind 1 is treated
        // as not initialized.
        boolean initialized = Boolean.TRUE.equals(message.dynamicMethod(1, null));
        if (memoize) {
            // The computed result is passed back as kind 2, so the message can cache it.
            message.dynamicMethod(2, initialized);
        }
        return initialized;
    }
}
