/*
 * Singleton ObjectEncoder whose encode always ends in the exception ProtoHelper.encodingError
 * gives for the object; its static block builds EventMessage annotations for EventMapping numbers
 * 1 to 5, all with the default encoding, and keeps no result.
 */
package unnamed;

public final class BasicEncoderRegistrar implements ObjectEncoder {
   public static final BasicEncoderRegistrar INSTANCE = new BasicEncoderRegistrar();

   @Override
   public final void encode(Object obj, Object writer) {
      throw ProtoHelper.encodingError(obj);
   }

   static {
      // Runs once at class initialization, after INSTANCE is created, because static initializers
      // follow source order.
      Class<EventMessage> annotationType = EventMessage.class;
      EncodingProfile encoding = EncodingProfile.DEFAULT;
      ProtoHelper.build(ProtoHelper.withAnnotation(annotationType, new EventMapping(1, encoding)));
      ProtoHelper.build(ProtoHelper.withAnnotation(annotationType, new EventMapping(2, encoding)));
      ProtoHelper.build(ProtoHelper.withAnnotation(annotationType, new EventMapping(3, encoding)));
      ProtoHelper.build(ProtoHelper.withAnnotation(annotationType, new EventMapping(4, encoding)));
      ProtoHelper.build(ProtoHelper.withAnnotation(annotationType, new EventMapping(5, encoding)));
   }
}
