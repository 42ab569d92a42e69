/*
 * Singleton ObjectEncoder for EventMessage tags 1 and 2 with EncodingProfile.DEFAULT; encode
 * always throws the ProtoHelper.encodeFailure result.
 */
package unnamed;

public final class RecordEncoder implements ObjectEncoder {
    public static final RecordEncoder INSTANCE = new RecordEncoder();

    static {
        ProtoHelper.fieldDescriptor(ProtoHelper.eventFieldMap(EventMessage.class, new EventMapping(1, EncodingProfile.DEFAULT)));
        ProtoHelper.fieldDescriptor(ProtoHelper.eventFieldMap(EventMessage.class, new EventMapping(2, EncodingProfile.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        throw ProtoHelper.encodeFailure(obj);
    }
}
