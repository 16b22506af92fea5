package connectivity;

/** Glide's connectivity monitor: register starts watching the network, unregister stops. */
public interface NetworkMonitor {
    boolean register();

    void unregister();
}
