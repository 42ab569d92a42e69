/*
 * Immutable holder of two untyped references; nothing checks them, so callers cast first and
 * second themselves.
 */
package unnamed;

/** Two values kept together, e.g. a package and its display name, or a map key and its value. */
public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
