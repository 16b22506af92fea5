package app.concurrent;

/**
 * A future whose value is set once, by compare-and-set through FutureState.HELPER
 * (Guava's AbstractFuture, renamed). value is null until then.
 */
public class TaskFuture {
    public volatile Object value;
}
