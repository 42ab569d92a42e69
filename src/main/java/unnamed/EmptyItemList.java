package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Shares one empty list; trying to add to it throws UnsupportedOperationException.
 */
public final class EmptyItemList {
    /** One shared empty list that cannot be changed. */
    public static final List INSTANCE = Collections.emptyList();
}
