/*
 * A camera handle whose release happens asynchronously and is reported through a ListenableResult.
 */
package unnamed;

public interface RegisteredCamera {
    /** Completes once the camera has been released. */
    ListenableResult release();
}
