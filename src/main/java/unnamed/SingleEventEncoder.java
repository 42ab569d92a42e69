/*
 * Singleton ObjectEncoder whose initializer describes SessionMessage tag 1 only; encode always
 * throws the ProtoHelper.encodeFailure result.
 */
package unnamed;

public final class SingleEventEncoder implements ObjectEncoder {
    public static final SingleEventEncoder INSTANCE = new SingleEventEncoder();

    static {
        ProtoHelper.fieldDescriptor(ProtoHelper.sessionFieldMap(SessionMessage.class, new SessionEncoding(1, SessionMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        throw ProtoHelper.encodeFailure(obj);
    }
}
