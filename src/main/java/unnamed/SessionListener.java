/*
 * Callback contract with two methods: onEvent takes an int and a payload, onClose takes none.
 */
package unnamed;

public abstract interface SessionListener {
    void onClose();
    void onEvent(int i, Object obj);
}
