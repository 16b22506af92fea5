/*
 * Callback with one method, which receives the new network type as an int.
 */
package app.network;

/** ExoPlayer's NetworkTypeObserver.Listener. */
public interface NetworkTypeListener {
    void onNetworkTypeChanged(int networkType);
}
