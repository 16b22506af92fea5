package persistence;

/** Data transport: a stored event with its row id and its transport context. */
public final class EventRecord {
    public final long id;
    public final Object context;
    public final EventPayload event;

    public EventRecord(long id, Object context, EventPayload event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
