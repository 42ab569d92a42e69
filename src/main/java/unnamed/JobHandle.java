/*
 * Lets a caller attach an IndexedFunction to a job's end, for example kind 1 to complete a future.
 */
package unnamed;

/** A job that runs the handler with its failure (or null) once it finishes. */
public interface JobHandle {
    void invokeOnFinish(IndexedFunction handler);
}
