package upload;

/** Data transport WorkInitializer: reschedules the uploads of every stored context. */
public final class EventTask {
    public final Object store;
    public final EventScheduler scheduler;

    public EventTask(Object store, EventScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
