package tasks;

import app.tasks.TaskSource;

/** Play services continuation (kind 1): hands a completed task's result or failure on to source's task. */
public final class ForwardCallback implements TaskCallback {
    public final TaskSource source;
    public final int kind;

    public ForwardCallback(TaskSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onComplete(TaskResult task) {
        if (task.exception != null) {
            source.task.setException(task.exception);
        } else {
            source.setResult(task.result);
        }
    }
}
