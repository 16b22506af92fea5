package persistence;

import java.util.HashMap;
import java.util.Map;

import builders.MetadataBuilder;

/** Data transport: a stored event's payload with its metadata. */
public final class EventPayload {
    public final Map<String, String> metadata;

    public EventPayload(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public MetadataBuilder toBuilder() {
        return new MetadataBuilder(new HashMap<>(this.metadata));
    }
}
