package unnamed;

/**
 * Writes an object to a writer; both parameters are untyped.
 */
public interface Encoder {
    void encode(Object obj, Object writer);
}
