/*
 * Holds a CallbackStatus and a CallbackResolution together as final first and second fields.
 */
package unnamed;

public final class CallbackPair {
    public final CallbackStatus first;
    public final CallbackResolution second;

    public CallbackPair(CallbackStatus status, CallbackResolution resolution) {
        this.first = status;
        this.second = resolution;
    }
}
