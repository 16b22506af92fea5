package storage;

/** Data transport: the store role that reads the client metrics. */
public interface MetricsSource {
}
