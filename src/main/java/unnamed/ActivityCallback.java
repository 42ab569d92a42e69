/*
 * Serves as the granted or denied callback passed to requestPermissionsThen, and answers the
 * ChannelResult it was given. Kinds 0 and 1 both succeed with the printer list, with or without
 * paired Bluetooth devices. Any other kind answers with a permission error.
 */
package unnamed;

import com.amateta.amateta_business_mobile.MainActivity;

// Answers a channel call once the Bluetooth permission question is settled; kind says how.
public final class ActivityCallback implements Runnable {
    public final MainActivity activity;
    public final ChannelResult result;
    public final int kind;

    public ActivityCallback(MainActivity activity, ChannelResult result, int kind) {
        this.activity = activity;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind is fixed in the constructor; every value other than 0 and 1 falls to the error
        // branch.
        switch (this.kind) {
            case 0:
                // Bluetooth allowed: paired devices are listed too.
                this.result.success(this.activity.printers.listPrinters(true));
                return;
            case 1:
                // Refused: the built-in and USB printers are still listed.
                this.result.success(this.activity.printers.listPrinters(false));
                return;
            default:
                this.result.error("permission", "Printing needs the Bluetooth permission: allow it in the app's settings.", null);
                return;
        }
    }
}
