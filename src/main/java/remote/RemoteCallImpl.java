package remote;

/**
 * A call that can be sent in the background, its reply going to a callback.
 */
public interface RemoteCallImpl extends RemoteCall {
    void enqueue(ResponseCallback callback);
}
