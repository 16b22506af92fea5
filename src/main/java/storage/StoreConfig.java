package storage;

/** Data transport event store settings. */
public final class StoreConfig {
    public final long maxEventAge;

    public StoreConfig(long maxEventAge) {
        this.maxEventAge = maxEventAge;
    }
}
