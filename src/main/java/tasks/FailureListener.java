package tasks;

/**
 * Listens for a task's failure (Play services OnFailureListener); the failure reaches its onError.
 */
public interface FailureListener {
}
