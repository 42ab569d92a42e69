/*
 * Runs one print call. The Runnable entry starts a named background thread, which picks the
 * printer path by kind and then reports success, or the failure message, back through the channel
 * result.
 */
package unnamed;

import com.amateta.amateta_business_mobile.MainActivity;

/**
 * One "print" call. The send runs off the main thread, since a USB send waits for a broadcast
 * that arrives on the main thread and a Bluetooth send sleeps; the answer goes back on the main
 * thread.
 */
public final class PrintRequest implements Runnable {
    public final ChannelResult result;
    public final MainActivity activity;
    public final String kind;
    public final String address;
    public final byte[] bytes;

    public PrintRequest(ChannelResult result, MainActivity activity, String kind, String address, byte[] bytes) {
        this.result = result;
        this.activity = activity;
        this.kind = kind;
        this.address = address;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        send();
    }

    public void send() {
        // Each request gets its own thread, so several prints can be in flight at once.
        new Thread(() -> {
            try {
                // The activity's printer manager is read on the worker thread, at send time.
                PrinterManager printers = this.activity.printers;
                // Any kind other than usb or builtin goes over Bluetooth, with address as the
                // target.
                switch (this.kind) {
                    case "usb":
                        printers.sendUsb(this.address, this.bytes);
                        break;
                    case "builtin":
                        printers.printViaBuiltIn(this.address, this.bytes);
                        break;
                    default:
                        printers.sendBluetooth(this.address, this.bytes);
                        break;
                }
                // Success is reported only after the chosen send returns without throwing, and
                // exactly one reply is sent either way.
                TaskThreads.main.execute(() -> this.result.success(Boolean.TRUE));
            } catch (Throwable e) {
                // The message passed on may be null when the exception carries none.
                TaskThreads.main.execute(() -> this.result.error("print", e.getMessage(), null));
            }
        }, "print").start();
    }
}
