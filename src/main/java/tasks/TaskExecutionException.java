package tasks;

/** Play services RuntimeExecutionException: a task failed with this cause. */
public final class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
