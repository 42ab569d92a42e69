package unnamed;

// Stand-in for a bound camera's controls (a camera is hardware, no package serves it): keeps
// the zoom ratio set on it.
public class CameraControlsImpl implements CameraControls {
    public float zoomRatio = 1f;

    public void setZoomRatio(float ratio) {
        zoomRatio = ratio;
    }
}
