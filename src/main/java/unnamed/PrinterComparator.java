/*
 * Orders paired Bluetooth devices so likely printers come first, using PrinterManager's
 * name-and-class check, and sorts each group alphabetically.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

import java.util.Comparator;

/** Orders paired devices: printer-shaped ones first, then by name, ignoring case. */
public final class PrinterComparator implements Comparator<BluetoothDevice> {
    public final PrinterManager manager;

    public PrinterComparator(PrinterManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(BluetoothDevice a, BluetoothDevice b) {
        boolean aPrinter = PrinterManager.isPrinterDevice(a.getName(), a.getBluetoothClass());
        boolean bPrinter = PrinterManager.isPrinterDevice(b.getName(), b.getBluetoothClass());
        if (aPrinter != bPrinter) {
            // Example: a printer compared with a headset returns -1, so the printer comes first
            // whatever the names.
            return aPrinter ? -1 : 1;
        }
        // Null names sort as empty strings, so unnamed devices come first within their group.
        String aName = a.getName() == null ? "" : a.getName();
        String bName = b.getName() == null ? "" : b.getName();
        return aName.compareToIgnoreCase(bName);
    }
}
