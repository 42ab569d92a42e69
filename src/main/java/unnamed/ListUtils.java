/*
 * Builds a read-only list view backed by the given array, so later writes to the array show
 * through the list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class ListUtils {
    /** A fixed list of the items, in their order. */
    public static List listOf(Object[] items) {
        return Collections.unmodifiableList(Arrays.asList(items));
    }
}
