/*
 * A minimal view of an image reader, from which the newest captured image is pulled.
 */
package unnamed;

public interface ImageReaderSource {
    /** The newest image, or null when none is ready; throws IllegalStateException when the reader is closed. */
    CapturedImage acquireLatestImage();
}
