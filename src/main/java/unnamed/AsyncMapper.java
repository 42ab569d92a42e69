/*
 * Maps one value to a ListenableResult that can complete later.
 */
package unnamed;

public interface AsyncMapper {
    ListenableResult apply(Object obj);
}
