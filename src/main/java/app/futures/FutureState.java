package app.futures;

import app.concurrent.TaskFuture;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * How a TaskFuture's value is set: NULL_VALUE stands for a null result, HELPER sets the value only
 * if it is still the expected one, and complete wakes whoever waits on the future.
 */
public final class FutureState {
    public static final Object NULL_VALUE = new Object();
    public static final FutureState HELPER = new FutureState();

    private static final AtomicReferenceFieldUpdater<TaskFuture, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(TaskFuture.class, Object.class, "value");

    private FutureState() {
    }

    public boolean casValue(TaskFuture future, Object expected, Object update) {
        return VALUE.compareAndSet(future, expected, update);
    }

    public static void complete(TaskFuture future) {
        synchronized (future) {
            future.notifyAll();
        }
    }
}
