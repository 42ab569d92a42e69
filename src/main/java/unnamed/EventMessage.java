/*
 * With no retention given, this annotation is kept in class files but cannot be read by reflection
 * at run time.
 */
package unnamed;

/**
 * Field property of an event message: its tag and encoding.
 */
public @interface EventMessage {
    int tag();

    EncodingProfile encoding();
}
