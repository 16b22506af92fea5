/*
 * Suspension state for ApiResponseHandler.invokeWith. owner is fixed at construction; flow,
 * flowOwner, invoker and value are plain storage. resume stores the value, sets the sign bit of
 * state with its lower bits intact, and calls invokeWith on owner with null and this object.
 */
package app.coroutine;

import flows.Flow;
import app.api2.ApiResponseHandler;
import suspending.ContinuationBase;

public final class FlowContinuation extends ContinuationBase {
    public Object value;
    public final ApiResponseHandler owner;
    public Flow flow;
    public ApiResponseHandler flowOwner;
    public SuspendFunction invoker;
    public int state;

    public FlowContinuation(ApiResponseHandler apiResponseHandler, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = apiResponseHandler;
    }

    @Override // suspending.ContinuationBase
    public final Object resume(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.invokeWith(null, this);
    }
}
