/*
 * Singleton whose map field is always the shared immutable empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class EmptyMetadata {
    public static final EmptyMetadata INSTANCE = new EmptyMetadata();
    public final Map map = Collections.EMPTY_MAP;
}
