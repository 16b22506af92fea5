package services;

import app.util.IntCache;

/** FCM token requests in flight, by key; a finished request is removed under this object's lock. */
public final class SafeTransport {
    public final IntCache pendingRequests = new IntCache(0);
}
