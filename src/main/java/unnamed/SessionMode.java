/*
 * DEFAULT is the only non-null encoding a SessionEncoding can carry.
 */
package unnamed;

public enum SessionMode {
    DEFAULT
}
