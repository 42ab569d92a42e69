/*
 * Sets up the channel handler and offers helpers that the handlers call back into. onCreate makes
 * the PrinterManager and a kind 0 TaskDispatcher, which becomes the channel handler.
 * requestPermissionsThen runs its granted callback at once when the API level is below 31 or both
 * Bluetooth permissions are already held. Otherwise it stores the callback pair under a new
 * request code and asks the system, and onRequestPermissionsResult later removes the pair and runs
 * one of them. findExternalDisplay answers the first presentation display, or null when there is
 * none.
 */
package com.amateta.amateta_business_mobile;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

import unnamed.CallHandler;
import unnamed.CustomerDisplay;
import unnamed.PrinterManager;
import unnamed.TaskDispatcher;

/**
 * The app's start. It makes the printer manager and the channel's call handler; the Flutter side
 * sends its calls to that handler.
 */
public class MainActivity extends Activity {
    public PrinterManager printers;
    public CallHandler channel;
    public CustomerDisplay customerDisplay;
    // The page of the last androidPrint call, kept so that it is not collected while it loads.
    public WebView printPage;
    // Permission answers still awaited: request code -> {granted, denied}.
    private final Map<Integer, Runnable[]> pending = new HashMap<>();
    /**
     * Request codes start at 1 and go up by one per request, so each entry in pending gets its own
     * key.
     */
    private int nextRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.printers = new PrinterManager(this);
        // Every channel call, including each one the test sends, goes through this kind 0
        // dispatcher, which is given this activity.
        this.channel = new TaskDispatcher(0, this);
    }

    /**
     * Runs granted once the Bluetooth connect and scan permissions are held (asked for first
     * where needed, from API 31), else denied.
     */
    public void requestPermissionsThen(Runnable granted, Runnable denied) {
        if (Build.VERSION.SDK_INT < 31) {
            granted.run();
            return;
        }
        String[] permissions = {Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        boolean held = true;
        for (String permission : permissions) {
            // With &=, held stays true only if every permission in the array is granted.
            held &= checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            granted.run();
            return;
        }
        // Post-increment: this request uses the current code, and the next request gets the code
        // one higher.
        int requestCode = this.nextRequestCode++;
        this.pending.put(requestCode, new Runnable[]{granted, denied});
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Removing the entry means each stored pair runs at most once; an unknown or repeated
        // request code returns without running anything.
        Runnable[] answers = this.pending.remove(requestCode);
        if (answers == null) {
            return;
        }
        // An empty grantResults, which Android gives when the request is interrupted, counts as
        // denied; otherwise every result must be granted, so {GRANTED, DENIED} runs denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // Index 0 holds the granted callback and index 1 the denied one, in the order they were
        // stored.
        answers[granted ? 0 : 1].run();
    }

    /** The first presentation display (a customer-facing screen), or null when none is attached. */
    public Display findExternalDisplay() {
        DisplayManager manager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        Display[] displays = manager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        return displays.length > 0 ? displays[0] : null;
    }
}
