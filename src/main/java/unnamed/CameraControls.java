package unnamed;

/** The controls of a bound camera. */
public interface CameraControls {
}
