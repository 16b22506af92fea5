package concurrent;

/**
 * A thread waiting on a TaskFuture, one node of its list.
 */
public final class FutureWaiter {
}
