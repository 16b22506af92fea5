package remote;

import java.util.concurrent.CompletableFuture;

/**
 * The future a call completes with its reply.
 */
public class ResponseFuture extends CompletableFuture {
    public final RemoteCallImpl call;

    public ResponseFuture(RemoteCallImpl call) {
        this.call = call;
    }
}
