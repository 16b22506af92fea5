/*
 * Turns call callbacks into a ResponseFuture's result: a response completes it normally, and a
 * failure completes it exceptionally with the throwable.
 */
package adapters;

import remote.RemoteCall;
import remote.RemoteResponse;
import remote.ResponseCallback;
import remote.ResponseFuture;

/**
 * A call's callback; kind 1 completes a ResponseFuture with the reply or the failure.
 */
public final class CallbackAdapter implements ResponseCallback {
    public final int kind;
    /**
     * Must be a ResponseFuture; both callbacks cast it without looking at kind.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCallResponse(RemoteCall call, RemoteResponse response) {
        ((ResponseFuture) target).complete(response);
    }

    @Override
    public void onCallFailure(RemoteCall call, Throwable throwable) {
        ((ResponseFuture) target).completeExceptionally(throwable);
    }
}
