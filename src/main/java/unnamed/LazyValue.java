/*
 * A lazy holder: both methods synchronize on the instance, so a successful initializer runs at
 * most once.
 */
package unnamed;

import java.util.function.Supplier;

/** Made by its initializer on the first getValue(), once. */
public final class LazyValue {
    private Supplier<?> initializer;
    private Object value;

    public LazyValue(Supplier<?> initializer) {
        this.initializer = initializer;
    }

    public synchronized boolean isInitialized() {
        return initializer == null;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            // If get throws, the initializer is kept, and the next getValue tries again.
            value = initializer.get();
            // Dropping the initializer marks the value as made and releases whatever the
            // initializer captured. A null result is cached like any other.
            initializer = null;
        }
        return value;
    }
}
