package tasks;

/** Play services Task: completes once, with a result or an exception. */
public class TaskResult {
    public Object result;
    public Exception exception;
    public boolean complete;

    public synchronized void setResult(Object result) {
        this.result = result;
        this.complete = true;
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
    }
}
