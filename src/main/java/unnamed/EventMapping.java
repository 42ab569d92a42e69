/*
 * A run-time instance of the EventMessage annotation, so code can supply a tag and encoding
 * without reading them from an annotated field.
 */
package unnamed;

import java.lang.annotation.Annotation;

public final class EventMapping implements EventMessage {
    public final int tag;
    public final EncodingProfile encoding;

    public EventMapping(int tag, EncodingProfile encoding) {
        this.tag = tag;
        this.encoding = encoding;
    }

    @Override
    public int tag() {
        return this.tag;
    }

    @Override
    public EncodingProfile encoding() {
        return this.encoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        // annotationType reports EventMessage, the annotation this object implements.
        return EventMessage.class;
    }
}
