package app.tasks;

import tasks.TaskResult;
import tasks.TaskResultSource;

/** Play services TaskCompletionSource: completes its task with a result. */
public final class TaskSource implements TaskResultSource {
    public final TaskResult task = new TaskResult();

    @Override
    public void setResult(Object result) {
        task.setResult(result);
    }
}
