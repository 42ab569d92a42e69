/*
 * Registers one EventMessage descriptor, field 1 with the default profile, at class load; encode
 * always throws instead of encoding.
 */
package unnamed;

public final class EncoderConfigOne implements ObjectEncoder {
    public static final EncoderConfigOne INSTANCE = new EncoderConfigOne();

    static {
        ProtoHelper.descriptor(ProtoHelper.property(EventMessage.class, new EventMapping(1, EncodingProfile.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        throw ProtoHelper.unsupported(obj);
    }
}
