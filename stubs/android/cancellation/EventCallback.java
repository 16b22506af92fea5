package cancellation;

import tasks.TaskResult;

/** Play services CancellationTokenSource stand-in: its token is a task that is canceled with it. */
public final class EventCallback {
    public final int kind;
    public final TaskResult token = new TaskResult();

    public EventCallback(int kind) {
        this.kind = kind;
    }
}
