package tasks;

/** Play services Task. */
public class TaskResult {
}
