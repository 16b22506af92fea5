package tasks;

/** Play services Task: completes once, with a result or an exception. */
public class TaskResult {
    public Object result;
    public Exception exception;
    public boolean complete;
    public boolean canceled;
    /** The monitor the synchronized setters hold. */
    public final Object lock = this;

    public synchronized void setResult(Object result) {
        this.result = result;
        this.complete = true;
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
    }
}
