/*
 * Hands out one shared Executor that runs each task right away on the calling thread, before
 * execute returns.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorSource {
    private static final Executor DIRECT = Runnable::run;

    private ExecutorSource() {
    }

    /** Runs each task on the calling thread. */
    public static Executor direct() {
        return DIRECT;
    }
}
