package unnamed;

import androidx.camera.camera2.compat.quirk.ExcludedSupportedSizesQuirk;
import androidx.camera.camera2.compat.quirk.ExtraSupportedOutputSizeQuirk;

public final class CameraQuirks {
    public final CameraConfig characteristics;
    public final ExcludedSupportedSizesQuirk excludedSizesQuirk;
    public final ExtraSupportedOutputSizeQuirk extraOutputSizeQuirk;

    public CameraQuirks(CameraConfig characteristics) {
        this.characteristics = characteristics;

        // Each quirk is read once here; the final fields never see later changes in the store.
        ExcludedSupportedSizesQuirk loadedExcludedSizesQuirk = (ExcludedSupportedSizesQuirk) DeviceQuirkStore.load().get(ExcludedSupportedSizesQuirk.class);
        ExtraSupportedOutputSizeQuirk loadedExtraOutputSizeQuirk = (ExtraSupportedOutputSizeQuirk) DeviceQuirkStore.load().get(ExtraSupportedOutputSizeQuirk.class);

        this.excludedSizesQuirk = loadedExcludedSizesQuirk;
        this.extraOutputSizeQuirk = loadedExtraOutputSizeQuirk;
    }
}
