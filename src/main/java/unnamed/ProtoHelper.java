/*
 * Static helpers for descriptor-only encoders. They build one-entry annotation maps for fields,
 * name a field from the tag of its EventMessage or SessionMessage annotation, and create the
 * exception for values that cannot be encoded. Several methods are plain aliases forwarding to
 * withAnnotation, build or unsupported.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;

public final class ProtoHelper {
    /**
     * Joins the text and the value, a null value giving "null".
     */
    public static String concat(String prefix, Object value) {
        // String concatenation turns a null value into the text null, so prefix followed by null
        // never throws.
        return prefix + value;
    }

    /**
     * Read-only property map holding one annotation under its type.
     */
    public static <A extends Annotation> Map<Class<? extends Annotation>, Annotation> withAnnotation(Class<A> type, A value) {
        // type.cast throws ClassCastException when the value is not of the type. The map is
        // immutable and holds exactly one entry.
        return Collections.singletonMap(type, type.cast(value));
    }

    /**
     * Forwards unchanged to withAnnotation; property and sessionFieldMap do the same for their
     * annotation types.
     */
    public static Map<Class<? extends Annotation>, Annotation> eventFieldMap(Class<EventMessage> type, EventMessage value) {
        return withAnnotation(type, value);
    }

    public static Map<Class<? extends Annotation>, Annotation> property(Class<EventMessage> type, EventMessage value) {
        return withAnnotation(type, value);
    }

    public static Map<Class<? extends Annotation>, Annotation> sessionFieldMap(Class<SessionMessage> type, SessionMessage value) {
        return withAnnotation(type, value);
    }

    /**
     * A field descriptor: the field name and its properties. The generated names were not kept,
     * so a field is named after its tag, e.g. "field3".
     */
    public static Map.Entry<String, Map<Class<? extends Annotation>, Annotation>> build(Map<Class<? extends Annotation>, Annotation> properties) {
        // Starts at 0, so a map with neither annotation yields the name field0.
        int tag = 0;
        // Each matching annotation overwrites the tag, so when a map holds both kinds, the one
        // iterated last decides.
        for (Annotation annotation : properties.values()) {
            if (annotation instanceof EventMessage) {
                tag = ((EventMessage) annotation).tag();
            } else if (annotation instanceof SessionMessage) {
                tag = ((SessionMessage) annotation).tag();
            }
        }
        // Example: an EventMessage annotation with tag 3 gives an entry named field3, mapped to
        // the same properties.
        return new AbstractMap.SimpleImmutableEntry<>("field" + tag, properties);
    }

    /**
     * Both fieldDescriptor and descriptor forward unchanged to build.
     */
    public static Map.Entry<String, Map<Class<? extends Annotation>, Annotation>> fieldDescriptor(Map<Class<? extends Annotation>, Annotation> properties) {
        return build(properties);
    }

    public static Map.Entry<String, Map<Class<? extends Annotation>, Annotation>> descriptor(Map<Class<? extends Annotation>, Annotation> properties) {
        return build(properties);
    }

    /**
     * The exception the descriptor-only encoders throw for any input.
     */
    public static UnsupportedOperationException unsupported(Object value) {
        // The message names the runtime class of the value, for example java.lang.String, or null.
        String type = value == null ? "null" : value.getClass().getName();
        // The exception is returned, not thrown; callers throw it themselves.
        return new UnsupportedOperationException("No encoding for " + type);
    }

    public static UnsupportedOperationException encodingError(Object value) {
        return unsupported(value);
    }

    public static UnsupportedOperationException encodeFailure(Object value) {
        return unsupported(value);
    }
}
