package unnamed;

/**
 * The auto-exposure states that CaptureMetadata carries for one capture result.
 */
public enum ExposureState {
    UNKNOWN,
    INACTIVE,
    SEARCHING,
    FLASH_REQUIRED,
    CONVERGED,
    LOCKED
}
