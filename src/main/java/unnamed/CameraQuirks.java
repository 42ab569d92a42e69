/*
 * Pairs a camera's CameraConfig with two device quirk entries, excluded supported sizes and extra
 * output sizes, fetched by class from DeviceQuirkStore when the object is built.
 */
package unnamed;

import androidx.camera.camera2.compat.quirk.ExcludedSupportedSizesQuirk;
import androidx.camera.camera2.compat.quirk.ExtraSupportedOutputSizeQuirk;

public final class CameraQuirks {
    public final CameraConfig characteristics;
    public final ExcludedSupportedSizesQuirk excludedSizesQuirk;
    public final ExtraSupportedOutputSizeQuirk extraOutputSizeQuirk;

    public CameraQuirks(CameraConfig characteristics) {
        this.characteristics = characteristics;

        this.excludedSizesQuirk = DeviceQuirkStore.load().get(ExcludedSupportedSizesQuirk.class);
        this.extraOutputSizeQuirk = DeviceQuirkStore.load().get(ExtraSupportedOutputSizeQuirk.class);
    }
}
