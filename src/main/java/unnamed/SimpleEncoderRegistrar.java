/*
 * Singleton ObjectEncoder whose encode always ends in the exception ProtoHelper.encodingError
 * gives for the object; its static block builds EventMessage annotations for EventMapping numbers
 * 1 and 2 with the default encoding, keeping no result.
 */
package unnamed;

public final class SimpleEncoderRegistrar implements ObjectEncoder {
   public static final SimpleEncoderRegistrar INSTANCE = new SimpleEncoderRegistrar();

   @Override
   public final void encode(Object obj, Object writer) {
      throw ProtoHelper.encodingError(obj);
   }

   static {
      Class<EventMessage> annotationType = EventMessage.class;
      EncodingProfile encoding = EncodingProfile.DEFAULT;
      ProtoHelper.build(ProtoHelper.withAnnotation(annotationType, new EventMapping(1, encoding)));
      ProtoHelper.build(ProtoHelper.withAnnotation(annotationType, new EventMapping(2, encoding)));
   }
}
