package remote;

/**
 * Told how a RemoteCall ended (Retrofit's Callback, renamed).
 */
public interface ResponseCallback {
    void onCallResponse(RemoteCall call, RemoteResponse response);

    void onCallFailure(RemoteCall call, Throwable throwable);
}
