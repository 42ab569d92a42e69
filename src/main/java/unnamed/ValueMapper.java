/*
 * Single-method function mapping one object to another.
 */
package unnamed;

public interface ValueMapper {
    Object map(Object obj);
}
