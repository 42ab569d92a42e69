/*
 * Static helpers for null-safe equality and for failing on a read of an unset lateinit property.
 */
package unnamed;

public abstract class KotlinChecks {
    /** Null-safe equality. */
    public static boolean areEqual(Object a, Object b) {
        // Two nulls are equal; otherwise a's equals decides.
        return a == null ? b == null : a.equals(b);
    }

    /** Always throws: the named property was read before it was set. */
    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }
}
