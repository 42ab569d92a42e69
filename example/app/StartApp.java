/*
 * Starts MainActivity under Robolectric as Android would and then acts as the Flutter side,
 * sending a fixed series of channel calls to the handler stored in activity.channel. Before the
 * calls it grants the Bluetooth connect and scan permissions and adds an external display, so that
 * the handlers that check for them find them. send passes each call to the handler together with a
 * ChannelResult that records the reply. It then pumps the main looper until a reply arrives and
 * prints the method, its arguments and the reply. map builds argument maps from alternating keys
 * and values.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.Display;

import com.amateta.amateta_business_mobile.MainActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

import unnamed.ChannelCall;
import unnamed.ChannelResult;

/**
 * Starts the app as Android would (MainActivity, under Robolectric) and plays the Flutter side's
 * part: it sends channel calls to the handler that MainActivity made and prints each reply.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        // setupActivity takes the activity through create, start and resume, so onCreate has
        // filled channel and printers before the first call.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The user has allowed Bluetooth, and a customer screen is plugged in.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        ShadowDisplayManager.addDisplay("w1280dp-h720dp", Display.TYPE_EXTERNAL);

        // Each send waits for its reply before returning, so the calls run one after another and
        // the printed lines come out in this order.
        send(activity, "info", null);
        send(activity, "findPrinters", null);
        send(activity, "displayAvailable", null);
        send(activity, "display", map("mode", "cart", "business", "Corner Shop", "total", "9.50", "vat", "VAT 1.50",
                "lines", Arrays.asList(map("qty", "2 x", "name", "Tea", "amount", "4.00"))));
        send(activity, "displayOff", null);
        send(activity, "print", map("kind", "bluetooth", "address", "", "bytes", "Hello\n".getBytes()));
        send(activity, "androidPrint", map("html", "<h1>Receipt</h1>", "job", "Receipt 42"));
        send(activity, "openDrawer", null);
    }

    /**
     * Reads keysAndValues as key, value, key, value; map("qty", "2 x") gives {qty=2 x}. An odd
     * count throws ArrayIndexOutOfBoundsException at the last key, and a key that is not a String
     * throws ClassCastException.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static void send(MainActivity activity, String method, Object arguments) throws InterruptedException {
        // A one-element array lets the anonymous ChannelResult store the reply where send can read
        // it; null means no reply has come yet.
        Object[] reply = new Object[1];
        activity.channel.handleCall(new ChannelCall(method, arguments), new ChannelResult() {
            public void success(Object result) { reply[0] = "success " + result; }
            public void error(String code, String message, Object details) { reply[0] = "error " + code + ": " + message; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        // Replies that a worker thread sends come back through the main looper.
        for (int i = 0; i < 3000 && reply[0] == null; i++) {
            // The loop runs at most 3000 rounds of 10 ms, about 30 seconds; if nothing answers in
            // that time, the printed reply is null.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(method + " " + arguments + " -> " + reply[0]);
    }
}
