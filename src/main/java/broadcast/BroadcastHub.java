package broadcast;

import android.content.Context;

import java.util.HashMap;

/**
 * The app's local broadcasts (LocalBroadcastManager): the registrations by receiver and by action,
 * which callers edit under the receivers lock.
 */
public final class BroadcastHub {
    private static BroadcastHub instance;
    public final HashMap receivers = new HashMap<>();
    public final HashMap actions = new HashMap<>();

    private BroadcastHub() {
    }

    public static synchronized BroadcastHub getInstance(Context context) {
        if (instance == null) instance = new BroadcastHub();
        return instance;
    }
}
