/*
 * Copies the non-null items of an array into a new ArrayList, keeping their order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayOps {
    public static List filterNotNull(Object[] items) {
        ArrayList list = new ArrayList<>();
        for (Object item : items) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
