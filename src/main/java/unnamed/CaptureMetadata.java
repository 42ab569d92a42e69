/*
 * Holds the autofocus, exposure and white balance states of one capture result. The constructor
 * sets them once and accessors read them back; a null passed in is stored and returned as it is.
 */
package unnamed;

/** The 3A states of one capture result. */
public final class CaptureMetadata {
    private final AutoFocusState afState;
    private final ExposureState aeState;
    private final WhiteBalanceState awbState;

    public CaptureMetadata(AutoFocusState afState, ExposureState aeState, WhiteBalanceState awbState) {
        this.afState = afState;
        this.aeState = aeState;
        this.awbState = awbState;
    }

    public AutoFocusState afState() {
        return this.afState;
    }

    public ExposureState aeState() {
        return this.aeState;
    }

    public WhiteBalanceState awbState() {
        return this.awbState;
    }
}
