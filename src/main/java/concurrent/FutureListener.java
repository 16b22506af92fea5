package concurrent;

/**
 * A listener registered on a TaskFuture, one node of its list.
 */
public final class FutureListener {
}
