package tasks;

/** Play services OnCompleteListener. */
public interface TaskCallback {
    void onComplete(TaskResult task);
}
