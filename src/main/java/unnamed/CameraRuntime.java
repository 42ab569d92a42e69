/*
 * Bundles what the camera code shares: the scheduler, the lazily made orientation monitor, the
 * camera registry and an executor. It only stores them as given.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class CameraRuntime {
    public final ScheduledExecutorService scheduler;
    // Holds an OrientationMonitor, made only when first used.
    public final LazyValue orientationLazy;
    public final CameraRegistry registry;
    // Runs the shutdown's completion.
    public final Executor executor;

    public CameraRuntime(ScheduledExecutorService scheduler, LazyValue orientationLazy, CameraRegistry registry, Executor executor) {
        this.scheduler = scheduler;
        this.orientationLazy = orientationLazy;
        this.registry = registry;
        this.executor = executor;
    }
}
