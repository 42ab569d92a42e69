/*
 * Registers four property descriptors for EventMessage when the class loads, with field numbers 1
 * to 4, each using EncodingProfile.DEFAULT. INSTANCE is the shared singleton.
 */
package unnamed;

public final class EncoderConfigFour implements ObjectEncoder {
    public static final EncoderConfigFour INSTANCE = new EncoderConfigFour();

    static {
        ProtoHelper.descriptor(ProtoHelper.property(EventMessage.class, new EventMapping(1, EncodingProfile.DEFAULT)));
        ProtoHelper.descriptor(ProtoHelper.property(EventMessage.class, new EventMapping(2, EncodingProfile.DEFAULT)));
        ProtoHelper.descriptor(ProtoHelper.property(EventMessage.class, new EventMapping(3, EncodingProfile.DEFAULT)));
        ProtoHelper.descriptor(ProtoHelper.property(EventMessage.class, new EventMapping(4, EncodingProfile.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object writer) {
        // encode never writes; it always throws the exception ProtoHelper.unsupported builds for
        // obj.
        throw ProtoHelper.unsupported(obj);
    }
}
