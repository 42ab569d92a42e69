/*
 * Runs work on a dedicated named HandlerThread: start creates and starts the thread at the stored
 * priority, binds a Handler to its Looper and records the callback, all under the instance lock.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundWorker {
    public Handler handler;
    public final String threadName;
    public HandlerThread thread;
    public final int threadPriority;
    public Callback callback;
    public Listener listener;

    public BackgroundWorker(String threadName, int threadPriority) {
        this.threadName = threadName;
        this.threadPriority = threadPriority;
    }

    public final synchronized void start(Callback callback) {
        HandlerThread handlerThread = new HandlerThread(this.threadName, this.threadPriority);
        this.thread = handlerThread;
        handlerThread.start();
        // getLooper is only usable once the thread has been started.
        this.handler = new Handler(this.thread.getLooper());
        this.callback = callback;
    }
}
