package source;

import coroutine.ForwardingCollector;

import suspending.ContinuationBase;

/** A Kotlin Flow: collects into a collector, returning a value or the suspension marker. */
public interface DataFlow {
    Object invokeWith(ForwardingCollector collector, ContinuationBase continuation);
}
