package storage;

/** Data transport: the store role that drops old events. */
public interface EventCleaner {
}
