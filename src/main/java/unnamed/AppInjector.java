/*
 * Keeps a single AppInjector, made on the first call to instance, whose loader is a new
 * AssetLoader.
 */
package unnamed;

/** Holds the app-wide objects; made once, on first use. */
public final class AppInjector {
    private static AppInjector instance;
    public final Object loader = new AssetLoader();

    /**
     * synchronized stops two threads that call instance for the first time from each making an
     * injector.
     */
    public static synchronized AppInjector instance() {
        if (instance == null) {
            instance = new AppInjector();
        }
        return instance;
    }
}
