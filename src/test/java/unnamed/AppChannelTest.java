/*
 * Drives the activity's channel handler directly under Robolectric and checks the printer list,
 * printing over Bluetooth, USB and the built-in printer, permission refusals, error texts, device
 * info and Android printing. The Bluetooth adapter, USB manager, USB connection, WebView and print
 * service are replaced by shadows or a proxy. Each test sends a method name with an argument map,
 * and the handler answers through the shared ChannelResult, which queues every success, error and
 * notImplemented in replies so the test can read them in order.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Looper;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.IPrintManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;

import com.amateta.amateta_business_mobile.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowWebView;

/** The app's channel calls, sent to the handler that MainActivity makes, as the Flutter side sends them. */
@RunWith(RobolectricTestRunner.class)
public class AppChannelTest {
    /**
     * Both permissions are granted or refused together; the refusal test expects the handler to
     * ask for exactly these two, in this order.
     */
    static final String[] BLUETOOTH = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
    MainActivity activity;
    BluetoothAdapter adapter;
    final List<Object> replies = new ArrayList<>();

    @Before
    public void start() {
        // setupActivity takes the activity through its start-up, so activity.channel exists before
        // any test runs.
        activity = Robolectric.setupActivity(MainActivity.class);
        adapter = activity.getSystemService(BluetoothManager.class).getAdapter();
        // Switched on here so the Bluetooth paths are reached unless a test switches the adapter
        // off again.
        shadowOf(adapter).setEnabled(true);
    }

    /**
     * Every reply becomes one entry in replies: the value itself, "error: " with the message, or
     * the string notImplemented; error codes and details are dropped, so tests compare plain
     * objects.
     */
    final ChannelResult result = new ChannelResult() {
        public void success(Object value) { replies.add(value); }
        public void error(String code, String message, Object details) { replies.add("error: " + message); }
        public void notImplemented() { replies.add("notImplemented"); }
    };

    /**
     * Keys and values alternate, e.g. send("print", "kind", "usb") gives {kind=usb}; an odd count
     * throws ArrayIndexOutOfBoundsException. No reply is awaited here, so a test can answer a
     * permission request before reading it.
     */
    void send(String method, Object... keysAndValues) {
        Map<Object, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        activity.channel.handleCall(new ChannelCall(method, args), result);
    }

    /**
     * Tries at most 1000 rounds of idling the main looper and sleeping 10 ms, about ten seconds,
     * then takes the oldest reply; if none has come, remove(0) throws IndexOutOfBoundsException.
     */
    Object reply() {
        // Print jobs answer from their own thread, through the main looper.
        for (int i = 0; i < 1000 && replies.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early.
                throw new AssertionError(e);
            }
        }
        return replies.remove(0);
    }

    /**
     * Sends and waits in one step; the refusal test uses send alone so it can answer the
     * permission request first.
     */
    Object call(String method, Object... keysAndValues) {
        send(method, keysAndValues);
        return reply();
    }

    /**
     * Gets the adapter's device for the address and sets its name and class on the shadow; it does
     * not bond it, so tests pass the result to setBondedDevices.
     */
    BluetoothDevice pair(String address, String name, int deviceClass) {
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBluetoothClass(new BluetoothClass(deviceClass));
        return device;
    }

    /**
     * Builds a USB device with one configuration, one interface of the given class and one bulk
     * OUT endpoint, and adds it to the shadow UsbManager with permission granted (the true
     * argument). The manufacturer and product strings given to the builder are what the printer
     * list shows as the name.
     */
    UsbDevice attachUsb(String name, int interfaceClass, int vendor, int product) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "out", interfaceClass, 0, 0);
        // Address 0x01 is an OUT endpoint, attributes 2 a bulk one.
        usbInterface.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, 2, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "c", 0, 0);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        UsbDevice device = new UsbDevice.Builder(name, vendor, product, 0, 0, 0, "Acme", "Receipt 80",
                "1", new UsbConfiguration[]{configuration}, "1", false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf(activity.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /**
     * Flattens each printer map to kind|name|detail so whole lists compare as strings; a missing
     * key shows as null.
     */
    static List<String> names(Object printers) {
        List<String> names = new ArrayList<>();
        for (Object printer : (List) printers) {
            Map map = (Map) printer;
            names.add(map.get("kind") + "|" + map.get("name") + "|" + map.get("detail"));
        }
        return names;
    }

    @Test
    public void findPrintersWithBluetoothAllowed() {
        shadowOf(activity.getApplication()).grantPermissions(BLUETOOTH);
        // The expected list shows the built-in entry first, the InnerPrinter device not repeated
        // among the Bluetooth entries, and the printers (the imaging class, and XP-58 despite its
        // phone class) before the plain loudspeaker.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(
                pair("AA:00:00:00:00:01", "Speaker", BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER),
                pair("AA:00:00:00:00:02", "XP-58", BluetoothClass.Device.PHONE_SMART),
                pair("AA:00:00:00:00:03", "InnerPrinter", 0),
                pair("AA:00:00:00:00:04", "Any", BluetoothClass.Device.Major.IMAGING))));
        // The class 7 and class 255 devices are listed and the class 8 one is not; the detail
        // shows vendor and product as four-digit upper-case hex, e.g. 0x1A2B and 3 give 1A2B:0003.
        attachUsb("/dev/bus/usb/001/002", 7, 0x1A2B, 3);
        attachUsb("/dev/bus/usb/001/003", 255, 0x0416, 0x5011);
        attachUsb("/dev/bus/usb/001/004", 8, 1, 1);
        List<String> names = names(call("findPrinters"));
        assertEquals(Arrays.asList(
                "builtin|Built-in printer|Inside this device",
                "bluetooth|Any|Paired Bluetooth printer \u00b7 AA:00:00:00:00:04",
                "bluetooth|XP-58|Paired Bluetooth printer \u00b7 AA:00:00:00:00:02",
                "bluetooth|Speaker|Paired Bluetooth device \u00b7 AA:00:00:00:00:01"), names.subList(0, 4));
        // Compared as a set, so only which USB entries appear is checked, not their order.
        assertEquals(new HashSet<>(Arrays.asList(
                "usb|Acme Receipt 80|USB printer \u00b7 1A2B:0003",
                "usb|Acme Receipt 80|USB device \u00b7 0416:5011")), new HashSet<>(names.subList(4, names.size())));
    }

    @Test
    public void findPrintersWithBluetoothRefusedStillListsUsb() {
        // No permission is granted, so findPrinters has to ask; answering -1 (PERMISSION_DENIED)
        // for both still lets it reply, with the USB printer alone and the bonded device left out.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(pair("AA:00:00:00:00:02", "XP-58", 0))));
        attachUsb("/dev/bus/usb/001/002", 7, 0x1A2B, 3);
        send("findPrinters");
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(BLUETOOTH), Arrays.asList(asked.requestedPermissions));
        activity.onRequestPermissionsResult(asked.requestCode, BLUETOOTH, new int[]{-1, -1});
        assertEquals(Arrays.asList("usb|Acme Receipt 80|USB printer \u00b7 1A2B:0003"), names(reply()));
        // print asks again on its own, and the same refusal turns into an error reply.
        send("print", "kind", "bluetooth", "address", "AA:00:00:00:00:02");
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, BLUETOOTH, new int[]{-1, -1});
        assertTrue(((String) reply()).startsWith("error: Printing needs the Bluetooth permission"));
    }

    /** Takes what a Bluetooth socket is given, chunk by chunk. */
    static final class Chunks extends PipedOutputStream {
        /**
         * One entry per write call, so the list shows how the data was split.
         */
        final List<Integer> sizes = new ArrayList<>();
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        @Override
        public void write(byte[] data, int offset, int length) {
            sizes.add(length);
            bytes.write(data, offset, length);
        }

        @Override
        public void flush() {
        }
    }

    @Implements(UsbDeviceConnection.class)
    public static class RecordingConnection extends ShadowUsbDeviceConnection {
        static final ByteArrayOutputStream sent = new ByteArrayOutputStream();

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] data, int length, int timeout) {
            // Writes from offset 0 because this overload has no offset parameter.
            sent.write(data, 0, length);
            return length;
        }
    }

    /**
     * Bytes count up and wrap after 255, e.g. index 300 holds 44, so any loss or reordering shows
     * in an array comparison.
     */
    static byte[] receipt(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) i;
        }
        return data;
    }

    /**
     * Sets the output stream on the socket shadow for this device and PrinterManager.SPP_UUID; the
     * tests rely on the app's socket for the same device writing to this stream.
     */
    Chunks socketOf(String address) throws Exception {
        Chunks chunks = new Chunks();
        shadowOf(adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(PrinterManager.SPP_UUID)).setOutputStream(chunks);
        return chunks;
    }

    @Test
    public void printOverBluetoothSendsChunksOf512() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(BLUETOOTH);
        Chunks chunks = socketOf("AA:00:00:00:00:02");
        byte[] data = receipt(1300);
        assertEquals(Boolean.TRUE, call("print", "kind", "bluetooth", "address", "AA:00:00:00:00:02", "bytes", data));
        // 1300 bytes go out as 512 + 512 + 276, the last chunk carrying the rest.
        assertEquals(Arrays.asList(512, 512, 276), chunks.sizes);
        assertArrayEquals(data, chunks.bytes.toByteArray());
    }

    @Test
    public void printToBuiltInGoesThroughTheOnBoardPrinter() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(BLUETOOTH);
        // Bonding a device named InnerPrinter gives the built-in printer; printing to kind builtin
        // needs no address and sends the bytes over that device's socket.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(pair("AA:00:00:00:00:03", "InnerPrinter", 0))));
        Chunks chunks = socketOf("AA:00:00:00:00:03");
        byte[] data = receipt(40);
        assertEquals(Boolean.TRUE, call("print", "kind", "builtin", "bytes", data));
        assertArrayEquals(data, chunks.bytes.toByteArray());
    }

    @Test
    @Config(shadows = RecordingConnection.class)
    public void printOverUsbReachesTheBulkEndpoint() {
        attachUsb("/dev/bus/usb/001/002", 7, 0x1A2B, 3);
        byte[] data = receipt(5000);
        // An empty address still reaches the only attached printer; all 5000 bytes must arrive in
        // order, while the chunk sizes are not checked.
        assertEquals(Boolean.TRUE, call("print", "kind", "usb", "address", "", "bytes", data));
        assertArrayEquals(data, RecordingConnection.sent.toByteArray());
    }

    @Test
    public void printErrorsCarryTheirMessages() {
        shadowOf(activity.getApplication()).grantPermissions(BLUETOOTH);
        // With no address at all the handler answers with the choose-printer message.
        assertEquals("error: Choose the printer in Printers & devices.", call("print", "kind", "bluetooth"));
        // An address that names no attached device gives the not-connected message.
        assertEquals("error: The USB printer is not connected. Check the cable (or the dock) and try again.",
                call("print", "kind", "usb", "address", "/dev/bus/usb/009/009"));
        // With the adapter off, a valid address alone is not enough to print.
        shadowOf(adapter).setEnabled(false);
        assertEquals("error: Switch Bluetooth on to reach the printer.", call("print", "kind", "bluetooth", "address", "AA:00:00:00:00:02"));
    }

    @Test
    public void infoAndUnknownMethods() {
        // The key order is asserted, so info must come back in an insertion-ordered map; builtin
        // is empty and display false here, where nothing is bonded.
        Map info = (Map) call("info");
        assertEquals(Arrays.asList("maker", "model", "android", "builtin", "display"), new ArrayList<>(info.keySet()));
        assertEquals(Build.MANUFACTURER, info.get("maker"));
        assertEquals(Build.VERSION.RELEASE, info.get("android"));
        assertEquals("", info.get("builtin"));
        assertEquals(false, info.get("display"));
        // A method the handler does not know answers notImplemented rather than an error.
        assertEquals("notImplemented", call("scanNetwork"));
    }

    @Implements(WebView.class)
    public static class LastWebView extends ShadowWebView {
        // Weak, so that only the app can keep the loading page alive.
        static WeakReference<WebView> last;
        /**
         * Robolectric injects the WebView this shadow belongs to.
         */
        @RealObject WebView real;

        @Implementation
        protected void loadDataWithBaseURL(String base, String data, String mimeType, String encoding, String history) {
            last = new WeakReference<>(real);
            super.loadDataWithBaseURL(base, data, mimeType, encoding, history);
        }

        // Robolectric has no web engine to lay the page out: this adapter stands for its.
        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String name) {
            return new PrintDocumentAdapter() {
                // Both callbacks are empty, so nothing is laid out or written; the test only
                // checks that a job is started.
                public void onLayout(PrintAttributes a, PrintAttributes b, CancellationSignal c, LayoutResultCallback d, Bundle e) {
                }

                public void onWrite(PageRange[] a, ParcelFileDescriptor b, CancellationSignal c, WriteResultCallback d) {
                }
            };
        }
    }

    @Test
    @Config(shadows = LastWebView.class)
    public void androidPrintHandsTheLoadedPageToThePrintManager() {
        List<String> jobs = new ArrayList<>();
        // The proxy stands in for the print system service: it records the job name, the first
        // argument, of every print call and returns null from every method.
        IPrintManager service = (IPrintManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IPrintManager.class},
                (proxy, method, args) -> method.getName().equals("print") && jobs.add((String) args[0]) ? null : null);
        ((ShadowContextImpl) Shadow.extract(activity.getBaseContext())).setSystemService("print", new PrintManager(activity, service, 0, 0));
        // The reply is TRUE while the page is still loading, before any job exists.
        assertEquals(Boolean.TRUE, call("androidPrint", "html", "<h1>Receipt</h1>", "job", "Order 7"));
        // The page is still loading when the reply comes: it must not be collected meanwhile.
        System.gc();
        WebView page = LastWebView.last.get();
        assertNotNull(page);
        assertEquals("<h1>Receipt</h1>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(jobs.isEmpty());
        // The page has loaded.
        shadowOf(page).getWebViewClient().onPageFinished(page, null);
        // Finishing the load through the app's WebViewClient starts exactly one job, named after
        // the job argument.
        assertEquals(Arrays.asList("Order 7"), jobs);
        ((ShadowContextImpl) Shadow.extract(activity.getBaseContext())).setSystemService("print", null);
        // With no print service registered the call fails with its own message, even without html
        // or job arguments.
        assertEquals("error: This device has no Android print service.", call("androidPrint"));
    }
}
