package persistence;

/** Data transport: the event store's limits; loadBatchSize is the most events loaded at once. */
public final class EventLimits {
    public int loadBatchSize = 200;
}
