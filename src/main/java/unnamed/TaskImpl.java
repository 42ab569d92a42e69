package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A task finished once, by setResult or setException. Each listener is handed to its executor
 * when the task finishes, or at once when it has already finished; listeners run in the order
 * they were added.
 */
public final class TaskImpl implements PendingTask {
    private final Object lock = new Object();
    private final ArrayList<Runnable> waiting = new ArrayList<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    public void addSuccessListener(Executor executor, SuccessListener listener) {
        whenDone(executor, () -> {
            if (exception == null) {
                listener.onSuccess(result);
            }
        });
    }

    public void addFailureListener(Executor executor, FailureListener listener) {
        whenDone(executor, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    public void addCompleteListener(Executor executor, CompletionListener listener) {
        whenDone(executor, () -> listener.onComplete(this));
    }

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void whenDone(Executor executor, Runnable call) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(() -> executor.execute(call));
                return;
            }
        }
        executor.execute(call);
    }

    private void finish(Object value, Exception e) {
        ArrayList<Runnable> handOff;
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            handOff = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : handOff) {
            r.run();
        }
    }
}
