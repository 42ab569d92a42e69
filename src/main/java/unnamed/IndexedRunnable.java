/*
 * A Runnable that dispatches on kind to one of several small actions, so one class can serve as
 * many different posted tasks.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

// A Runnable whose kind selects what it runs on its target.
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4:
                // The cart list shows its newest line.
                ((ScrollView) this.target).fullScroll(View.FOCUS_DOWN);
                return;
            case 18:
                // The throttle interval is over: the next frame is analysed again.
                ((BarcodeScannerController) this.target).waiting = false;
                return;
            default:
                // Unknown kinds silently do nothing, unlike IndexedFunction, which throws.
                return;
        }
    }
}
