/*
 * Holds one outcome and a queue of pending listener runs. The setters record the outcome, mark the
 * task complete and drain the queue. The success and failure helpers wrap a ResultListener in a
 * callback that reacts to only one outcome.
 */
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * Play services Task: completes once, with a result or an exception; each listener added runs on
 * its executor once the task is complete.
 */
public class TaskResult {
    public Object result;
    public Exception exception;
    public boolean complete;
    public boolean canceled;
    /** The monitor the synchronized setters hold. */
    public final Object lock = this;
    private final ArrayList<Runnable> listeners = new ArrayList<>();

    public synchronized void setResult(Object result) {
        this.result = result;
        this.complete = true;
        notifyListeners();
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
        notifyListeners();
    }

    public synchronized TaskResult addListener(Executor executor, TaskCallback callback) {
        // Each queued entry hands the callback, with this task, to its own executor.
        listeners.add(() -> executor.execute(() -> callback.onComplete(this)));
        // A listener added after completion drains the queue at once, so late listeners still run.
        if (complete) notifyListeners();
        return this;
    }

    public TaskResult addOnSuccessListener(Executor executor, ResultListener listener) {
        return addListener(executor, task -> {
            // Failures are ignored here, and the failure helper below ignores successes.
            if (task.exception == null) listener.onSuccess(task.result);
        });
    }

    public TaskResult addOnFailureListener(Executor executor, ResultListener listener) {
        return addListener(executor, task -> {
            if (task.exception != null) listener.onFailure(task.exception);
        });
    }

    private void notifyListeners() {
        for (Runnable listener : listeners) listener.run();
        // Clearing after the run means each queued listener fires once.
        listeners.clear();
    }
}
