package remote;

/**
 * An HTTP call of the Retrofit copy.
 */
public interface RemoteCall {
}
