/*
 * Builds a mutable, insertion-ordered map from pairs. For example, (a,1), (b,2), (a,3) gives {a=3,
 * b=2}, with a keeping its first position.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapOps {
    /** A map of the pairs that keeps their order; a later pair with the same key wins. */
    public static Map mapOf(ValuePair... pairs) {
        LinkedHashMap map = new LinkedHashMap<>();
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
