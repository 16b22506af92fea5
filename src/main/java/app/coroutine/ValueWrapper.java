/*
 * A second suspension state for ApiResponseHandler.invokeWith, alongside FlowContinuation, with an
 * OfferInfo slot in next. resume stores the value, sets state's sign bit and calls invokeWith on
 * owner with null and this object.
 */
package app.coroutine;

import app.api2.ApiResponseHandler;
import suspending.ContinuationBase;

public final class ValueWrapper extends ContinuationBase {
    public final ApiResponseHandler owner;
    public Object value;
    public OfferInfo next;
    public int state;

    public ValueWrapper(ApiResponseHandler apiResponseHandler, ContinuationBase continuationBase) {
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
