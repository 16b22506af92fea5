package upload;

/** Data transport metrics upload: store is the storage.EventStore it clears. */
public final class EventSession {
    public final Object store;

    public EventSession(Object store) {
        this.store = store;
    }
}
