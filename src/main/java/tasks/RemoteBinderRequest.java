package tasks;

/** Play services TaskCompletionSource: completes a task with a result. */
public final class RemoteBinderRequest {
    public Object result;
    public boolean complete;

    public void complete(Object result) {
        this.result = result;
        this.complete = true;
    }
}
