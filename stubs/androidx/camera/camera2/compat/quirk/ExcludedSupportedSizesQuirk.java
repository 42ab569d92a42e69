// Stand-in for the androidx.camera quirk class of this name (no registry serves it here);
// a plain marker that DeviceQuirkStore holds when the quirk applies.
package androidx.camera.camera2.compat.quirk;

public class ExcludedSupportedSizesQuirk {
}
