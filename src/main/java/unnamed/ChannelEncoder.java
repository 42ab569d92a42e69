/*
 * Singleton ObjectEncoder for SessionMessage: its class initializer builds field descriptors for
 * tags 1 to 3 in SessionMode.DEFAULT, and encode writes nothing, throwing whatever
 * ProtoHelper.encodeFailure returns for the object.
 */
package unnamed;

public final class ChannelEncoder implements ObjectEncoder {
    public static final ChannelEncoder INSTANCE = new ChannelEncoder();

    static {
        ProtoHelper.fieldDescriptor(ProtoHelper.sessionFieldMap(SessionMessage.class, new SessionEncoding(1, SessionMode.DEFAULT)));
        ProtoHelper.fieldDescriptor(ProtoHelper.sessionFieldMap(SessionMessage.class, new SessionEncoding(2, SessionMode.DEFAULT)));
        ProtoHelper.fieldDescriptor(ProtoHelper.sessionFieldMap(SessionMessage.class, new SessionEncoding(3, SessionMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        throw ProtoHelper.encodeFailure(obj);
    }
}
