/*
 * Builds a task on ListenableResult: each listener kind becomes a Runnable given to addListener,
 * which checks the stored failure to decide whether to call.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A task finished once, by setResult or setException. Each listener is handed to its executor
 * when the task finishes, or at once when it has already finished; listeners run in the order
 * they were added.
 */
public final class TaskImpl extends ListenableResult implements PendingTask {
    public void addSuccessListener(Executor executor, SuccessListener listener) {
        addListener(() -> {
            // A null failure means success, so a task finished by setResult(null) still calls its
            // success listeners, with null.
            if (failure == null) {
                listener.onSuccess(value);
            }
        }, executor);
    }

    public void addFailureListener(Executor executor, FailureListener listener) {
        addListener(() -> {
            if (failure != null) {
                listener.onFailure((Exception) failure);
            }
        }, executor);
    }

    public void addCompleteListener(Executor executor, CompletionListener listener) {
        addListener(() -> listener.onComplete(this), executor);
    }

    public void setResult(Object value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(Object value, Exception e) {
        // complete answers false once a value or failure is stored, so a second setResult or
        // setException throws instead of being ignored.
        if (!complete(value, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
