/*
 * Names the folder that holds the Flutter assets inside the packaged assets; the nested
 * ApplicationInfo fixes it as flutter_assets.
 */
package unnamed;

/** Knows where the app's Flutter assets lie inside its packaged assets. */
public final class AssetLoader {
    public final ApplicationInfo applicationInfo = new ApplicationInfo("flutter_assets");

    public static final class ApplicationInfo {
        public final String assetsDir;

        public ApplicationInfo(String assetsDir) {
            this.assetsDir = assetsDir;
        }
    }
}
