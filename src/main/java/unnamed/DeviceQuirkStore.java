/*
 * Keeps one list of device quirks for the whole process, which load returns and get searches by
 * type.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The quirks that apply to this device; the store starts empty and holds those found to apply. */
public final class DeviceQuirkStore {
    private static final DeviceQuirkStore INSTANCE = new DeviceQuirkStore();
    /**
     * CopyOnWriteArrayList lets get iterate while another thread adds quirks, without a
     * ConcurrentModificationException.
     */
    public final List<Object> quirks = new CopyOnWriteArrayList<>();

    public static DeviceQuirkStore load() {
        return INSTANCE;
    }

    /** The first quirk of the given type, or null when the device has none. */
    public <T> T get(Class<T> type) {
        // Quirks are searched in the order they were added, so the earliest one that matches wins.
        for (Object quirk : this.quirks) {
            if (type.isInstance(quirk)) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
