/*
 * Keeps no state: the constructor's three new collections are not stored, and clear has no body.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class Placeholder {
   public Placeholder() {
      new HashMap<>();
      new LinkedHashSet<>();
      new LinkedHashMap<>();
   }

   public void clear() {
   }
}
