/*
 * Holds a fixed log tag and answers whether error-level logging is enabled for it.
 */
package unnamed;

import android.util.Log;

public final class PipeLogger {
    public static final String TAG = "CXCP";

    private PipeLogger() {
    }

    public static boolean isErrorLoggable() {
        return Log.isLoggable(TAG, Log.ERROR);
    }
}
