/*
 * A single-method callback through which each camera frame is passed to analysis code.
 */
package unnamed;

/** Gets each camera frame; it must close the frame when done with it. */
public interface FrameAnalyzer {
    void analyze(ScanFrame frame);
}
