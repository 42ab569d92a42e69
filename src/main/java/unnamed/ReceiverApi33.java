/*
 * Registers a runtime broadcast receiver with the not-exported flag. The flags overload and
 * RECEIVER_NOT_EXPORTED come from newer API levels, so calls must be limited to devices that have
 * them.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public abstract class ReceiverApi33 {
    /** From API 33 a runtime receiver states whether other apps may reach it; this one is the app's own. */
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
