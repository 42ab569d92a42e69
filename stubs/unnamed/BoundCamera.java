package unnamed;

import android.media.Image;

// Stand-in for the device camera bound to the scanner (a camera is hardware, no package serves
// it): it hands its analyzer each captured image as a ScanFrame, and keeps the controls that
// take the zoom.
public class BoundCamera {
    public final FrameAnalyzer analyzer;
    public final CameraControlsImpl controls = new CameraControlsImpl();

    public BoundCamera(FrameAnalyzer analyzer) {
        this.analyzer = analyzer;
    }

    public CameraControls control() {
        return controls;
    }

    /** Hands one captured image to the analyzer, which closes it when done. */
    public void deliver(Image image, FrameInfo info) {
        analyzer.analyze(new ScanFrame(info, new FrameImage() {
            @Override
            public Image getImage() {
                return image;
            }

            @Override
            public void close() {
                image.close();
            }
        }));
    }
}
