package builders;

import java.util.Map;

import persistence.EventPayload;

/** Data transport: builds an event payload, adding metadata entries to it. */
public final class MetadataBuilder {
    public final Map<String, String> metadata;

    public MetadataBuilder(Map<String, String> metadata) {
        this.metadata = metadata;
    }

    public MetadataBuilder put(String name, String value) {
        this.metadata.put(name, value);
        return this;
    }

    public EventPayload build() {
        return new EventPayload(this.metadata);
    }
}
