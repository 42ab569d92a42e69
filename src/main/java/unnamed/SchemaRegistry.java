/*
 * Builds a field schema for each message class by reflection and caches one per class. A schema
 * can freeze a message in place or merge one message's fields into another. schemaFor is the entry
 * point, and schemas reach nested messages back through INSTANCE.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per message class, a schema over its instance fields (those declared below LiteMessage), found
 * by reflection and cached.
 */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    private final Map<Class<?>, Schema> schemas = new ConcurrentHashMap<>();

    public Schema schemaFor(Class<?> type) {
        // computeIfAbsent on a ConcurrentHashMap builds each class's schema at most once, even
        // when calls race.
        return this.schemas.computeIfAbsent(type, Schema::new);
    }

    public static final class Schema {
        public final List<Field> fields = new ArrayList<>();

        Schema(Class<?> type) {
            // Walks up the class chain and stops at LiteMessage or Object, so base-class state
            // such as the mutable flag is never touched. The subclass's own fields come first.
            for (Class<?> c = type; c != null && c != LiteMessage.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Static fields belong to the class, not to a message, so they are skipped.
                    if (!Modifier.isStatic(field.getModifiers())) {
                        // setAccessible lets the private generated fields be read and written
                        // below.
                        field.setAccessible(true);
                        this.fields.add(field);
                    }
                }
            }
        }

        /**
         * Freezes the fields: lists and maps become read-only, nested messages are frozen too.
         */
        public void makeImmutable(Object message) {
            try {
                for (Field field : this.fields) {
                    Object value = field.get(message);
                    // The field is replaced by a read-only view; the list behind the view is
                    // unchanged.
                    if (value instanceof List) {
                        field.set(message, Collections.unmodifiableList((List<?>) value));
                    } else if (value instanceof Map) {
                        field.set(message, Collections.unmodifiableMap((Map<?, ?>) value));
                    } else if (value instanceof LiteMessage && ((LiteMessage) value).isMutable()) {
                        INSTANCE.schemaFor(value.getClass()).makeImmutable(value);
                        ((LiteMessage) value).makeImmutable();
                    }
                }
            } catch (IllegalAccessException e) {
                // The checked reflection failure is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Merges src into dst: set values (non-null, non-zero, true) overwrite, lists are
         * appended and maps merged into fresh mutable copies, nested messages of the same type
         * are merged into a new instance. src is left unchanged.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void mergeFrom(Object dst, Object src) {
            try {
                // Fields come from this schema, so dst and src are read and written as the
                // schema's class.
                for (Field field : this.fields) {
                    Object value = field.get(src);
                    Object old = field.get(dst);
                    // Unset values are skipped, so dst keeps its own: null, false, the zero char,
                    // and any number equal to zero, such as 0, 0L or 0.0.
                    if (value == null || value.equals(Boolean.FALSE) || value.equals('\0')
                            || (value instanceof Number && ((Number) value).doubleValue() == 0)) {
                        continue;
                    }
                    if (value instanceof List) {
                        // A new list takes dst's elements followed by src's; for example, [a]
                        // merged with [b, c] gives [a, b, c]. Neither input list is modified,
                        // which matters when it is a read-only view.
                        List merged = old instanceof List ? new ArrayList((List) old) : new ArrayList();
                        merged.addAll((List) value);
                        value = merged;
                    } else if (value instanceof Map) {
                        // dst's map is copied, and then src's entries overwrite equal keys; for
                        // example, {x=1} with {x=2, y=3} gives {x=2, y=3}.
                        Map merged = old instanceof Map ? new LinkedHashMap((Map) old) : new LinkedHashMap();
                        merged.putAll((Map) value);
                        value = merged;
                    } else if (value instanceof LiteMessage && old != null && old.getClass() == value.getClass()) {
                        // Kind 4 gives a fresh mutable instance, which takes old's set fields and
                        // then value's, so neither nested message is changed.
                        LiteMessage merged = (LiteMessage) ((LiteMessage) old).dynamicMethod(4, null);
                        Schema schema = INSTANCE.schemaFor(value.getClass());
                        schema.mergeFrom(merged, old);
                        schema.mergeFrom(merged, value);
                        value = merged;
                    }
                    // Everything that reaches here overwrites the dst field, including strings and
                    // non-zero numbers.
                    field.set(dst, value);
                }
            } catch (IllegalAccessException e) {
                // The checked reflection failure is rethrown unchecked, as in makeImmutable.
                throw new IllegalStateException(e);
            }
        }
    }
}
