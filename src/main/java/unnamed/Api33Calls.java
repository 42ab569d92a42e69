/*
 * Wraps the API 33 getPackageInfo overload that takes PackageInfoFlags. packageInfoFlags builds
 * flags of 0, which asks for no extra package details.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public abstract class Api33Calls {
    public static PackageInfo getPackageInfo(PackageManager pm, String name, PackageManager.PackageInfoFlags flags)
            throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(name, flags);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
