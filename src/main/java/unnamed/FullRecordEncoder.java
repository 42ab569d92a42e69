/*
 * Singleton ObjectEncoder covering the widest SessionMessage field set here: its class initializer
 * builds descriptors for tags 1 to 6, each in SessionMode.DEFAULT. encode never writes to the
 * writer.
 */
package unnamed;

public final class FullRecordEncoder implements ObjectEncoder {
    public static final FullRecordEncoder INSTANCE = new FullRecordEncoder();

    static {
        ProtoHelper.fieldDescriptor(ProtoHelper.sessionFieldMap(SessionMessage.class, new SessionEncoding(1, SessionMode.DEFAULT)));
        ProtoHelper.fieldDescriptor(ProtoHelper.sessionFieldMap(SessionMessage.class, new SessionEncoding(2, SessionMode.DEFAULT)));
        ProtoHelper.fieldDescriptor(ProtoHelper.sessionFieldMap(SessionMessage.class, new SessionEncoding(3, SessionMode.DEFAULT)));
        ProtoHelper.fieldDescriptor(ProtoHelper.sessionFieldMap(SessionMessage.class, new SessionEncoding(4, SessionMode.DEFAULT)));
        ProtoHelper.fieldDescriptor(ProtoHelper.sessionFieldMap(SessionMessage.class, new SessionEncoding(5, SessionMode.DEFAULT)));
        ProtoHelper.fieldDescriptor(ProtoHelper.sessionFieldMap(SessionMessage.class, new SessionEncoding(6, SessionMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        // Every call throws, whatever the writer; the exception is built by
        // ProtoHelper.encodeFailure from obj.
        throw ProtoHelper.encodeFailure(obj);
    }
}
