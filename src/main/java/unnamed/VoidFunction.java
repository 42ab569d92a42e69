/*
 * Its invoke returns Void, so an implementation can only return null.
 */
package unnamed;

public interface VoidFunction {
    Void invoke(Object arg);
}
