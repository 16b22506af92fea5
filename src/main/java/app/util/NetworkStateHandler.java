package app.util;

/** ExoPlayer's NetworkTypeObserver: the current network type. */
public final class NetworkStateHandler {
    public int networkType;

    public int getNetworkType() {
        return networkType;
    }
}
