package connectivity;

/** Told when the device goes on or off line. */
public interface NetworkListener {
    void onConnectivityChanged(boolean connected);
}
