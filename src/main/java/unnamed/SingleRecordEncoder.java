/*
 * Singleton ObjectEncoder whose initializer describes EventMessage tag 1 only; encode always
 * throws the ProtoHelper.encodeFailure result.
 */
package unnamed;

public final class SingleRecordEncoder implements ObjectEncoder {
    public static final SingleRecordEncoder INSTANCE = new SingleRecordEncoder();

    static {
        ProtoHelper.fieldDescriptor(ProtoHelper.eventFieldMap(EventMessage.class, new EventMapping(1, EncodingProfile.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        throw ProtoHelper.encodeFailure(obj);
    }
}
