package services;

import android.content.ServiceConnection;

/**
 * A connection that manages its own binding, so ConnectionTracker does not track it.
 */
public interface BoundConnection extends ServiceConnection {
}
