package com.google.mlkit.vision.barcode;

// Stand-in for ML Kit's ZoomSuggestionOptions (ML Kit is not served): only its callback type
// is used here.
public final class ZoomSuggestionOptions {
    /**
     * Nothing can be made from it here, unlike ML Kit, which builds one through
     * ZoomSuggestionOptions.Builder.
     */
    private ZoomSuggestionOptions() {
    }

    /** Asked to set the camera's zoom ratio; answers whether it could. */
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }
}
