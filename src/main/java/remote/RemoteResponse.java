package remote;

/**
 * The reply to a RemoteCall.
 */
public interface RemoteResponse {
}
