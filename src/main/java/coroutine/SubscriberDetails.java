package coroutine;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A state flow's current value, read through stateUpdater and changed by compareAndSet
 * (kotlinx StateFlowImpl, renamed).
 */
public final class SubscriberDetails {
    public static final AtomicReferenceFieldUpdater<SubscriberDetails, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SubscriberDetails.class, Object.class, "state");

    public volatile Object state;

    public SubscriberDetails(Object initialState) {
        this.state = initialState;
    }

    public boolean compareAndSet(Object expected, Object update) {
        return stateUpdater.compareAndSet(this, expected, update);
    }
}
