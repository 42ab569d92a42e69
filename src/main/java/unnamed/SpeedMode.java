/*
 * Two-value setting for how often camera frames are scanned.
 */
package unnamed;

public enum SpeedMode {
    /** At most one frame is scanned per throttle interval. */
    NORMAL,
    /** Every frame is scanned. */
    UNRESTRICTED
}
