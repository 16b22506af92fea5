/*
 * Tracks whether the default network is up and tells the monitor's listener only when that state
 * flips.
 */
package connectivity;

import android.net.ConnectivityManager;
import android.net.Network;

import app.json.InvoiceSync;

/** The default-network callback of an InvoiceSync network monitor (kind 4): closed is "connected". */
public class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    private final InvoiceSync monitor;

    public NetworkStateCallback(InvoiceSync monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        update(true);
    }

    @Override
    public void onLost(Network network) {
        update(false);
    }

    private void update(boolean connected) {
        // A repeated onAvailable or onLost with an unchanged state is ignored, so the listener
        // hears each change once.
        if (monitor.closed != connected) {
            monitor.closed = connected;
            ((NetworkListener) monitor.source).onConnectivityChanged(connected);
        }
    }
}
