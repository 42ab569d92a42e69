/*
 * Tracks the registered cameras by id and the cameras still being released. Code that touches
 * these fields must hold lock, and Callback kind 7 completes the deinit once releasing is empty.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Cameras by id; the fields are guarded by {@code lock}. */
public final class CameraRegistry {
    public final Object lock = new Object();
    // Pending while cameras are being released; null otherwise.
    public ListenableResult deinitFuture;
    public FutureCompleter deinitCompleter;
    /**
     * A LinkedHashMap keeps the cameras in the order they were registered.
     */
    public final Map<String, RegisteredCamera> cameras = new LinkedHashMap<>();
    public final Set<RegisteredCamera> releasing = new HashSet<>();
}
