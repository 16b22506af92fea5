package tasks;

/**
 * Told when a task is cancelled (Play services OnCanceledListener).
 */
public interface CancelListener {
    void onCanceled();
}
