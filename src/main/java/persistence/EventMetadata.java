package persistence;

/** Data transport: one name/value metadata row of a stored event (table event_metadata). */
public final class EventMetadata {
    public final String name;
    public final String value;

    public EventMetadata(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
