package tasks;

/**
 * Completes a task with its result (Play services TaskCompletionSource).
 */
public interface TaskResultSource {
    void setResult(Object result);
}
