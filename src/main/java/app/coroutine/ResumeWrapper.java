/*
 * Suspension state for EventCallback.eventStream. resume stores the result and sets the sign bit
 * of state, keeping the lower bits; for example, 1 becomes 0x80000001. It then calls eventStream
 * on owner with null and this object.
 */
package app.coroutine;

import events.EventCallback;
import flows.Flow;
import suspending.ContinuationBase;

public final class ResumeWrapper extends ContinuationBase {
    public final EventCallback owner;
    public Flow flow;
    public Object result;
    public int state;

    public ResumeWrapper(EventCallback eventCallback, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = eventCallback;
    }

    @Override // suspending.ContinuationBase
    public final Object resume(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        EventCallback eventCallback = this.owner;
        return eventCallback.eventStream(null, this);
    }
}
