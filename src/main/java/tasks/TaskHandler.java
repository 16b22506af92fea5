package tasks;

/** Play services Continuation: turns a completed task into a result. */
public interface TaskHandler {
    Object await(TaskResult task) throws Exception;
}
