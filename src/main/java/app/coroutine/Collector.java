package app.coroutine;

/**
 * The collector a CollectContinuation keeps while it collects a flow.
 */
public interface Collector {
}
