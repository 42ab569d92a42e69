/*
 * Singleton ObjectEncoder for EventMessage: its class initializer builds field descriptors for
 * tags 1 to 3 with EncodingProfile.DEFAULT, and encode writes nothing, throwing whatever
 * ProtoHelper.encodeFailure returns for the object.
 */
package unnamed;

public final class DefaultRecordEncoder implements ObjectEncoder {
    public static final DefaultRecordEncoder INSTANCE = new DefaultRecordEncoder();

    static {
        ProtoHelper.fieldDescriptor(ProtoHelper.eventFieldMap(EventMessage.class, new EventMapping(1, EncodingProfile.DEFAULT)));
        ProtoHelper.fieldDescriptor(ProtoHelper.eventFieldMap(EventMessage.class, new EventMapping(2, EncodingProfile.DEFAULT)));
        ProtoHelper.fieldDescriptor(ProtoHelper.eventFieldMap(EventMessage.class, new EventMapping(3, EncodingProfile.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        throw ProtoHelper.encodeFailure(obj);
    }
}
