/*
 * Holds the method name and raw arguments of one channel call; argument looks up a named value
 * when the arguments are a map.
 */
package unnamed;

import java.util.Map;

/** A method call that the app's Flutter side sends over the channel. */
public final class ChannelCall {
    public final String method;
    public final Object arguments;

    public ChannelCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when the arguments are no map or lack it. */
    public Object argument(String key) {
        // Arguments that are not a map, null among them, give null for every key, as does a key
        // the map lacks.
        return this.arguments instanceof Map ? ((Map) this.arguments).get(key) : null;
    }
}
