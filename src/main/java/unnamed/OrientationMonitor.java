/*
 * Groups an Android orientation listener with a map of callbacks to executors and the last seen
 * orientation, plus a lock object; no behaviour lives here.
 */
package unnamed;

import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class OrientationMonitor {
    public final Object lock = new Object();
    public final OrientationEventListener listener;
    // Orientation callbacks and the executors they run on.
    public final Map<Object, Executor> callbacks = new HashMap<>();
    // -1 while no orientation is known.
    public int lastOrientation = -1;

    public OrientationMonitor(OrientationEventListener listener) {
        this.listener = listener;
    }
}
