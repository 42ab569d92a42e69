/*
 * Auto white balance states carried in CaptureMetadata; the test images always report CONVERGED.
 */
package unnamed;

public enum WhiteBalanceState {
    UNKNOWN,
    INACTIVE,
    METERING,
    CONVERGED,
    LOCKED
}
