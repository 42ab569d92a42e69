/*
 * Turns a one-off broadcast into a CountDownLatch release, so a waiting thread can block until
 * that broadcast arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.CountDownLatch;

/** Counts the latch down when its broadcast (the USB permission answer) arrives. */
public final class LatchReceiver extends BroadcastReceiver {
    public final int kind;
    public final CountDownLatch latch;

    public LatchReceiver(int kind, CountDownLatch latch) {
        this.kind = kind;
        this.latch = latch;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any intent counts the latch down, whatever its action or extras, and kind is never
        // consulted.
        this.latch.countDown();
    }
}
