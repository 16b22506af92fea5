package recording;

/** Data transport SynchronizationGuard critical section: work run under the store's guard. */
public interface EventRecorder {
    Object call();
}
