/*
 * Registers EventMessage descriptors for fields 1 and 2 with the default profile at class load.
 * encode always throws what ProtoHelper.unsupported returns.
 */
package unnamed;

public final class EncoderConfigTwo implements ObjectEncoder {
    public static final EncoderConfigTwo INSTANCE = new EncoderConfigTwo();

    static {
        ProtoHelper.descriptor(ProtoHelper.property(EventMessage.class, new EventMapping(1, EncodingProfile.DEFAULT)));
        ProtoHelper.descriptor(ProtoHelper.property(EventMessage.class, new EventMapping(2, EncodingProfile.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        throw ProtoHelper.unsupported(obj);
    }
}
