/*
 * The callback that ImageReaderForwarder runs on its executor when a reader has a new image.
 */
package unnamed;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderSource source);
}
