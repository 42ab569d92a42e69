package unnamed;

/** A camera's characteristics. */
public interface CameraConfig {
}
