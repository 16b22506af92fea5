package http;

/** A monitor that writers hold while they update shared state. */
public final class SyncLock {
}
