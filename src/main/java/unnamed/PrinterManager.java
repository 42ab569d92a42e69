/*
 * Reaches the Android Bluetooth, USB and package services through the activity's context, to list
 * printers and to deliver bytes to them. listPrinters returns maps whose address holds a Bluetooth
 * MAC address, the fixed built-in address or a USB device name, the forms that sendBluetooth,
 * printViaBuiltIn and sendUsb accept. isBuiltInPrinter, isPrinterDevice and findPrinterInterface
 * are the shared tests, and getBuiltInPrinterName checks installed service packages before bonded
 * devices. The send methods raise plain Exceptions carrying user-facing messages and pass every
 * throwable out unchecked through sneakyThrow.
 */
package unnamed;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.amateta.amateta_business_mobile.MainActivity;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Finds receipt printers and sends raw bytes to them.
 *
 * Ways to reach a printer:
 *  - built-in: an installed printer service package (Sunmi, iPOS, vendor), or an
 *    on-board printer paired over Bluetooth,
 *  - paired Bluetooth, over a serial (SPP) socket,
 *  - USB via android.hardware.usb.
 *
 * Over Bluetooth, bytes are written in paced chunks, then the socket is held open a
 * moment after the last byte so the printer finishes before the connection is closed.
 */
public final class PrinterManager {
    // The Serial Port Profile UUID classic Bluetooth thermal printers answer on.
    public static final UUID SPP_UUID;
    /**
     * Its pattern field is cast to java.util.regex.Pattern in isPrinterDevice and searched with
     * find, so a match anywhere in a device name counts.
     */
    public static final PrinterModelMatcher PRINTER_NAME_PATTERN;
    /**
     * Pairs of service package name and display name; getBuiltInPrinterName tries them in this
     * order and stops at the first installed one.
     */
    public static final List BUILT_IN_PRINTERS;
    /**
     * The activity from the constructor; every system service lookup, package lookup and receiver
     * registration goes through it.
     */
    public final Context context;

    static {
        SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
        PRINTER_NAME_PATTERN = new PrinterModelMatcher(1);
        BUILT_IN_PRINTERS = ListUtils.listOf(new ValuePair[]{
                new ValuePair("woyou.aidlservice.jiuiv5", "Sunmi built-in printer"),
                new ValuePair("com.iposprinter.iposprinterservice", "iPOS built-in printer"),
                new ValuePair("recieptservice.com.recieptservice", "Built-in printer")});
    }

    public PrinterManager(MainActivity activity) {
        this.context = activity;
    }

    /** Whether a paired device is the on-board printer, by its fixed address or its name. */
    public static boolean isBuiltInPrinter(String name, String address) {
        // The address is compared first. A null name becomes an empty string before each substring
        // check, so an unnamed device can still match on its address alone.
        return KotlinChecks.areEqual(address, "00:11:22:33:44:55")
                || StringHelpers.contains(name == null ? "" : name, "InnerPrinter", true)
                || StringHelpers.contains(name == null ? "" : name, "IposPrinter", true);
    }

    /** "Printer-shaped": the imaging major class, or a name matching the printer name pattern. */
    public static boolean isPrinterDevice(String name, BluetoothClass bluetoothClass) {
        // The imaging major class alone is enough; a null class or any other class falls through
        // to the name test. Example: a device of another class with a null name is tested as the
        // empty string and returns false unless the pattern finds a match in empty text.
        if (bluetoothClass == null || bluetoothClass.getMajorDeviceClass() != BluetoothClass.Device.Major.IMAGING) {
            String text = name == null ? "" : name;
            if (!((Pattern) PRINTER_NAME_PATTERN.pattern).matcher(text).find()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The interface and bulk OUT endpoint to print through: a printer-class interface wins,
     * otherwise the first bulk OUT endpoint on an interface that is not mass storage.
     */
    public static ValuePair findPrinterInterface(UsbDevice device) {
        // Scans every bulk OUT endpoint in interface order. A printer-class interface returns at
        // once, even after a fallback was stored; otherwise the first match on a non-mass-storage
        // interface is kept. Example: if interface 0 is vendor-specific and interface 1 is printer
        // class, both with bulk OUT, the result is interface 1. With no bulk OUT endpoint the
        // result is null.
        int interfaceCount = device.getInterfaceCount();
        ValuePair fallback = null;
        for (int i = 0; i < interfaceCount; i++) {
            UsbInterface usbInterface = device.getInterface(i);
            int endpointCount = usbInterface.getEndpointCount();
            for (int e = 0; e < endpointCount; e++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                        && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                        return new ValuePair(usbInterface, endpoint);
                    }
                    if (fallback == null && usbInterface.getInterfaceClass() != UsbConstants.USB_CLASS_MASS_STORAGE) {
                        fallback = new ValuePair(usbInterface, endpoint);
                    }
                }
            }
        }
        return fallback;
    }

    /**
     * The checks run in this order so the message names the first missing precondition. Each throw
     * lands in the outer catch and leaves through sneakyThrow.
     */
    public final void sendBluetooth(String address, byte[] data) {
        try {
            BluetoothAdapter adapter = getBluetoothAdapter();
            if (adapter == null) {
                throw new Exception("This device has no Bluetooth.");
            }
            if (!adapter.isEnabled()) {
                throw new Exception("Switch Bluetooth on to reach the printer.");
            }
            if (address.length() == 0) {
                throw new Exception("Choose the printer in Printers & devices.");
            }
            // getRemoteDevice rejects a malformed address with IllegalArgumentException, which
            // also leaves through sneakyThrow.
            BluetoothDevice device = adapter.getRemoteDevice(address);
            try {
                // A running discovery slows connection setup. A failure to cancel it is ignored,
                // because the connect attempt decides success.
                adapter.cancelDiscovery();
            } catch (Exception ignored) {}
            BluetoothSocket socket = null;
            try {
                // First attempt: the SPP_UUID socket, whose RFCOMM channel is found through the
                // service record lookup.
                BluetoothSocket candidate = device.createRfcommSocketToServiceRecord(SPP_UUID);
                try {
                    candidate.connect();
                } catch (Exception e) {
                    try {
                        candidate.close();
                    } catch (Exception ignored) {}
                    // Fall back to the reflective RFCOMM channel 1 many embedded printers insist on.
                    try {
                        Object fallback = device.getClass().getMethod("createRfcommSocket", int.class)
                                .invoke(device, 1);
                        candidate = (BluetoothSocket) fallback;
                        candidate.connect();
                    } catch (Exception fallbackError) {
                        // The fallback socket is closed too (closing the first one again does
                        // nothing).
                        try {
                            candidate.close();
                        } catch (Exception ignored) {}
                        String name = device.getName();
                        // The device name is used when known, otherwise the address the caller
                        // passed.
                        throw new Exception("The printer " + (name != null ? name : address)
                                + " did not answer. Is it on, charged and in reach?");
                    }
                }
                // socket is set only after a successful connect, so the catch below closes only a
                // connected socket; failed candidates were already closed above.
                socket = candidate;
                OutputStream out = socket.getOutputStream();
                // Stream, paced: peripherals have small receive buffers and drop bursts.
                int offset = 0;
                while (offset < data.length) {
                    // Example: 1300 bytes go out as 512, 512 and 276, each flushed and followed by
                    // a 15 ms pause.
                    int n = Math.min(512, data.length - offset);
                    out.write(data, offset, n);
                    out.flush();
                    offset += n;
                    Thread.sleep(15L);
                }
                // Holds the socket open 400 ms plus 1 ms per whole 40 bytes; 1300 bytes wait 400 +
                // 32 = 432 ms.
                Thread.sleep(400L + data.length / 40L);
            } catch (Throwable e) {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception ignored) {}
                }
                // Rethrows to the outer catch after closing, and this includes an
                // InterruptedException from the sleeps.
                throw e;
            }
            try {
                // Close on the normal path. An error here is ignored because every byte was
                // already written and flushed.
                socket.close();
            } catch (Exception ignored) {}
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw keyword only satisfies the compiler, and
            // checked exceptions reach the caller undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Print [data] to the on-board printer over Bluetooth: the paired built-in printer if one
     * is bonded, else [preferredAddress], else the fixed built-in address.
     */
    public final void printViaBuiltIn(String preferredAddress, byte[] data) {
        try {
            BluetoothAdapter adapter = getBluetoothAdapter();
            if (adapter == null) {
                throw new Exception("This device has no Bluetooth, so its printer cannot be reached.");
            }
            if (!adapter.isEnabled()) {
                throw new Exception("Switch Bluetooth on: the built-in printer is reached through the device\u2019s own Bluetooth.");
            }
            // Takes the first bonded device that isBuiltInPrinter accepts; the set's iteration
            // order decides among several matches.
            Set<BluetoothDevice> bonded = adapter.getBondedDevices();
            BluetoothDevice builtIn = null;
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    if (isBuiltInPrinter(device.getName(), device.getAddress())) {
                        builtIn = device;
                        break;
                    }
                }
            }
            String address;
            // address is assigned inside the condition only when a built-in device was found.
            // Example: with no bonded match and an empty preferredAddress, the fixed built-in
            // address is used.
            if (builtIn == null || (address = builtIn.getAddress()) == null) {
                address = preferredAddress.length() == 0 ? "00:11:22:33:44:55" : preferredAddress;
            }
            // sendBluetooth repeats the adapter checks and performs the connect, the chunked write
            // and the close.
            sendBluetooth(address, data);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The name of the first installed built-in printer service; failing that, "Built-in printer"
     * when an on-board printer is paired over Bluetooth; else "".
     */
    public final String getBuiltInPrinterName() {
        ValuePair installed = null;
        for (Object entry : BUILT_IN_PRINTERS) {
            ValuePair candidate = (ValuePair) entry;
            String packageName = (String) candidate.first;
            try {
                // On SDK 33 and up the lookup goes through Api33Calls with a flags object; below
                // that, the int-flag overload is used. A missing package throws
                // NameNotFoundException, which is caught so the next entry is tried.
                if (Build.VERSION.SDK_INT >= 33) {
                    Api33Calls.getPackageInfo(context.getPackageManager(), packageName, Api33Calls.packageInfoFlags());
                } else {
                    context.getPackageManager().getPackageInfo(packageName, 0);
                }
                // Reached only when the lookup did not throw, so the first installed package wins.
                installed = candidate;
                break;
            } catch (Exception ignored) {}
        }
        if (installed != null) {
            return (String) installed.second;
        }
        BluetoothDevice onBoard = null;
        // Any failure while reading bonded devices, for example a SecurityException, is swallowed
        // and leads to the empty-string result.
        try {
            BluetoothAdapter adapter = getBluetoothAdapter();
            if (adapter != null) {
                Set<BluetoothDevice> bonded = adapter.getBondedDevices();
                if (bonded != null) {
                    for (BluetoothDevice device : bonded) {
                        if (isBuiltInPrinter(device.getName(), device.getAddress())) {
                            onBoard = device;
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
        return onBoard != null ? "Built-in printer" : "";
    }

    /** Every printer this device can reach right now — built-in, Bluetooth
     *  (paired), USB — as `kind` / `address` / `name` / `detail` maps.
     *  No network scan: only paired Bluetooth devices and attached USB devices are listed. */
    public final ArrayList listPrinters(boolean scanBluetooth) {
        // Starting with the empty list means a failed getBondedDevices leaves no Bluetooth entries
        // instead of aborting. Entries come out in a fixed order: built-in first, then the other
        // bonded devices, then USB devices.
        Iterable bonded = EmptyItemList.INSTANCE;
        ArrayList found = new ArrayList<>();
        // Computed once, before any Bluetooth work, and used by both branches below.
        String builtInName = getBuiltInPrinterName();
        BluetoothAdapter adapter = getBluetoothAdapter();
        // With scanBluetooth false or no adapter, only the else branch's built-in entry can be
        // added before the USB scan.
        if (scanBluetooth && adapter != null) {
            try {
                Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                if (bondedDevices != null) {
                    bonded = CollectionOps.toList(bondedDevices);
                }
            } catch (Exception ignored) {}
            BluetoothDevice builtIn = null;
            // Only the first match becomes the built-in entry. Later matches are also excluded
            // from the list below, so they do not appear at all.
            for (Object item : bonded) {
                BluetoothDevice device = (BluetoothDevice) item;
                if (isBuiltInPrinter(device.getName(), device.getAddress())) {
                    builtIn = device;
                    break;
                }
            }
            if (builtIn != null) {
                // The display name falls back to the generic label when no service package was
                // found.
                found.add(MapOps.mapOf(
                        new ValuePair("kind", "builtin"),
                        new ValuePair("address", builtIn.getAddress()),
                        new ValuePair("name", builtInName.length() == 0 ? "Built-in printer" : builtInName),
                        new ValuePair("detail", "Inside this device")));
            }
            // A known built-in printer is offered even when it is not paired.
            if (found.isEmpty() && builtInName.length() > 0) {
                // adapter is non-null in this branch, so isEnabled chooses between the two detail
                // texts.
                found.add(MapOps.mapOf(
                        new ValuePair("kind", "builtin"),
                        new ValuePair("address", "00:11:22:33:44:55"),
                        new ValuePair("name", builtInName),
                        new ValuePair("detail", !adapter.isEnabled()
                                ? "Inside this device \u00b7 switch Bluetooth on to print"
                                : "Inside this device")));
            }
            ArrayList others = new ArrayList<>();
            // Every other bonded device is listed, not just printers; isPrinterDevice only picks
            // the detail label.
            for (Object item : bonded) {
                BluetoothDevice device = (BluetoothDevice) item;
                if (!isBuiltInPrinter(device.getName(), device.getAddress())) {
                    others.add(device);
                }
            }
            // PrinterComparator receives this manager, and the sorted copy fixes the display
            // order.
            for (BluetoothDevice device : (List<BluetoothDevice>) CollectionOps.sortedWith(others, new PrinterComparator(this))) {
                String name = device.getName();
                if (name == null) {
                    // Devices without a name show their address instead.
                    name = device.getAddress();
                }
                String kind = isPrinterDevice(device.getName(), device.getBluetoothClass())
                        ? "Paired Bluetooth printer"
                        : "Paired Bluetooth device";
                found.add(MapOps.mapOf(
                        new ValuePair("kind", "bluetooth"),
                        new ValuePair("address", device.getAddress()),
                        new ValuePair("name", name),
                        new ValuePair("detail", kind + " \u00b7 " + device.getAddress())));
            }
        } else if (builtInName.length() > 0) {
            // Without a Bluetooth scan the built-in printer is still listed.
            found.add(MapOps.mapOf(
                    new ValuePair("kind", "builtin"),
                    new ValuePair("address", "00:11:22:33:44:55"),
                    new ValuePair("name", builtInName),
                    new ValuePair("detail", "Inside this device")));
        }
        // The USB scan runs regardless of scanBluetooth. Only devices for which
        // findPrinterInterface finds a bulk OUT endpoint are listed.
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usb.getDeviceList().values()) {
            ValuePair printerInterface = findPrinterInterface(device);
            if (printerInterface == null) {
                continue;
            }
            // Missing manufacturer or product names are dropped before the rest are joined with a
            // space. Example: a null manufacturer and a product of P give just P.
            String name = CollectionOps.joinToString(
                    ArrayOps.filterNotNull(new String[]{device.getManufacturerName(), device.getProductName()}),
                    " ", null, null, null, 62);
            // When both names are missing or blank the joined string is blank, and it is replaced
            // here.
            if (StringHelpers.isBlank(name)) {
                name = "USB printer";
            }
            // The label says printer only when the chosen interface is printer class, not a
            // fallback.
            String kind = ((UsbInterface) printerInterface.first).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER
                    ? "USB printer"
                    : "USB device";
            // %04X pads each ID to four uppercase hex digits: vendor 4660 and product 22136 give
            // 1234:5678.
            found.add(MapOps.mapOf(
                    new ValuePair("kind", "usb"),
                    new ValuePair("address", device.getDeviceName()),
                    new ValuePair("name", name),
                    new ValuePair("detail", kind.concat(String.format(" \u00b7 %04X:%04X",
                            device.getVendorId(), device.getProductId())))));
        }
        return found;
    }

    public final BluetoothAdapter getBluetoothAdapter() {
        Object service = context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Returns null when the service is absent or is not a BluetoothManager. getAdapter itself
        // may also return null, and every caller checks for that.
        BluetoothManager manager = service instanceof BluetoothManager ? (BluetoothManager) service : null;
        if (manager != null) {
            return manager.getAdapter();
        }
        return null;
    }

    public final void sendUsb(String address, byte[] data) {
        try {
            UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            // Prefer the device picked by name; otherwise any attached printer-class device.
            UsbDevice device = null;
            // Exact match on the device name, the address form that listPrinters emits for USB.
            for (UsbDevice candidate : usb.getDeviceList().values()) {
                if (KotlinChecks.areEqual(candidate.getDeviceName(), address)) {
                    device = candidate;
                    break;
                }
            }
            if (device == null) {
                // This fallback accepts only a printer-class interface, not the non-mass-storage
                // fallback that findPrinterInterface can return. A device matched by name skips
                // this test and is checked after permission.
                for (UsbDevice candidate : usb.getDeviceList().values()) {
                    ValuePair printerInterface = findPrinterInterface(candidate);
                    if (printerInterface == null) {
                        continue;
                    }
                    UsbInterface usbInterface = (UsbInterface) printerInterface.first;
                    if (usbInterface != null && usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                        device = candidate;
                        break;
                    }
                }
                if (device == null) {
                    throw new Exception("The USB printer is not connected. Check the cable (or the dock) and try again.");
                }
            }
            if (!usb.hasPermission(device)) {
                // Request consent and wait (up to 30 s) for the answer.
                CountDownLatch latch = new CountDownLatch(1);
                LatchReceiver receiver = new LatchReceiver(0, latch);
                IntentFilter filter = new IntentFilter("com.samplepos.USB_PRINTER_PERMISSION");
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 33) {
                    ReceiverApi33.register(context, receiver, filter);
                } else {
                    context.registerReceiver(receiver, filter);
                }
                // The USB service adds its answer as extras to this intent, so from SDK 31 on the
                // intent has to be mutable.
                int flags = sdk >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
                try {
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                            new Intent("com.samplepos.USB_PRINTER_PERMISSION").setPackage(context.getPackageName()), flags);
                    usb.requestPermission(device, pendingIntent);
                    // The await result is ignored; whether it times out or the user answers,
                    // hasPermission is asked again below.
                    latch.await(30L, TimeUnit.SECONDS);
                } finally {
                    try {
                        // Runs even if requesting permission throws, so the receiver never
                        // outlives this call.
                        context.unregisterReceiver(receiver);
                    } catch (Exception ignored) {}
                }
            }
            // Covers a refusal and a 30 s timeout alike.
            if (!usb.hasPermission(device)) {
                throw new Exception("Allow Sample POS to use the USB printer (tap OK on the question).");
            }
            // Recomputed because a device matched by name may have no usable endpoint.
            ValuePair printerInterface = findPrinterInterface(device);
            if (printerInterface == null) {
                throw new Exception("That USB device is not a printer.");
            }
            UsbInterface usbInterface = (UsbInterface) printerInterface.first;
            UsbEndpoint endpoint = (UsbEndpoint) printerInterface.second;
            UsbDeviceConnection connection = usb.openDevice(device);
            if (connection == null) {
                throw new Exception("The USB printer could not be opened.");
            }
            try {
                // Passing true forces the claim, detaching any kernel driver bound to the
                // interface.
                if (!connection.claimInterface(usbInterface, true)) {
                    throw new Exception("The USB printer is busy.");
                }
                // Send in chunks, advancing by what each transfer accepted.
                int sent;
                // Each pass sends at most 4096 bytes with a 5000 ms timeout and advances by the
                // count accepted. Example: 10000 bytes go as 4096, 4096 and 1808 when each
                // transfer is taken whole. A negative count means the transfer failed.
                for (int offset = 0; offset < data.length; offset += sent) {
                    int n = Math.min(4096, data.length - offset);
                    // Copies the slice because this bulkTransfer overload reads from the start of
                    // its buffer.
                    byte[] chunk = Arrays.copyOfRange(data, offset, offset + n);
                    sent = connection.bulkTransfer(endpoint, chunk, n, 5000);
                    if (sent < 0) {
                        throw new Exception("The USB printer stopped taking data (paper out or lid open?).");
                    }
                }
                // Reached only after all bytes were sent; the close in the finally block runs on
                // every path.
                connection.releaseInterface(usbInterface);
            } finally {
                connection.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is rethrown unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
