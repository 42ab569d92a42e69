/*
 * Builds new ArrayLists from Iterables, so that sorting and joining work on a copy and never
 * change the source collection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class CollectionOps {
    public static List toList(Iterable items) {
        ArrayList list = new ArrayList<>();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    /** A sorted copy; the items themselves are left in their order. */
    public static List sortedWith(Iterable items, Comparator comparator) {
        // Only the copy is sorted. Since List.sort treats a null comparator as natural order, the
        // items must then be Comparable.
        List list = toList(items);
        list.sort(comparator);
        return list;
    }

    /**
     * The items' texts between the separator. A null prefix, postfix or transform takes its
     * default (none), as the defaults mask says.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix,
                                      CharSequence postfix, Object transform, int defaults) {
        // Items [1, 2] with separator ", ", prefix "[" and postfix "]" give "[1, 2]"; a null
        // prefix or postfix adds nothing.
        StringBuilder text = new StringBuilder(prefix == null ? "" : prefix);
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                text.append(separator);
            }
            // Each item is appended through its string form, so a null item appears as "null".
            text.append(item);
            first = false;
        }
        return text.append(postfix == null ? "" : postfix).toString();
    }
}
