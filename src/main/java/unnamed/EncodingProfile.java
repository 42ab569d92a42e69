package unnamed;

/**
 * The encodings an EventMessage can declare; DEFAULT is the only one.
 */
public enum EncodingProfile {
    DEFAULT
}
