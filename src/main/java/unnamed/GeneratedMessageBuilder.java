/*
 * Builds a LiteMessage by editing a working instance and freezing it on build. The constructor
 * takes an immutable default instance and starts from the LiteMessage its dynamicMethod(4, null)
 * returns; buildPartial freezes that instance and hands it out, and ensureMutable has copyOnWrite
 * swap a frozen instance for a fresh merged copy before edits, so a built message never changes
 * afterwards. build adds a completeness check.
 */
package unnamed;

public abstract class GeneratedMessageBuilder implements Cloneable, MessageOrBuilder {
    public LiteMessage instance;
    public final LiteMessage defaultInstance;

    public GeneratedMessageBuilder(LiteMessage defaultMessage) {
        this.defaultInstance = defaultMessage;
        if (!defaultMessage.isMutable()) {
            this.instance = (LiteMessage) defaultMessage.dynamicMethod(4, null);
        } else {
            Preconditions.reportFailure("Default instance must be immutable.");
            throw null;
        }
    }

    @Override
    public final boolean isInitialized() {
        return LiteMessage.checkInitialized(this.instance, false);
    }

    public final LiteMessage build() {
        LiteMessage message = buildPartial();
        if (!LiteMessage.checkInitialized(message, true)) {
            throw new MessageIncompleteException();
        } else {
            return message;
        }
    }

    public LiteMessage buildPartial() {
        // Already frozen: the same object is returned again, so repeated builds without edits
        // yield one instance.
        boolean mutable = this.instance.isMutable();
        if (!mutable) {
            return this.instance;
        }
        SchemaRegistry.INSTANCE.schemaFor(this.instance.getClass()).makeImmutable(this.instance);
        this.instance.makeImmutable();
        return this.instance;
    }

    @Override
    public final Object clone() {
        GeneratedMessageBuilder builder = (GeneratedMessageBuilder) this.defaultInstance.dynamicMethod(5, null);
        // Freezing first lets both builders share the instance; whichever edits next copies it
        // through ensureMutable.
        LiteMessage mergedMessage = buildPartial();
        builder.instance = mergedMessage;
        return builder;
    }

    public ProtoMessage buildMessage() {
        return buildPartial();
    }

    public final void ensureMutable() {
        if (!this.instance.isMutable()) {
            copyOnWrite();
        }
    }

    public void copyOnWrite() {
        LiteMessage newInstance = (LiteMessage) this.defaultInstance.dynamicMethod(4, null);
        LiteMessage message = this.instance;
        SchemaRegistry.INSTANCE.schemaFor(newInstance.getClass()).mergeFrom(newInstance, message);
        this.instance = newInstance;
    }
}
