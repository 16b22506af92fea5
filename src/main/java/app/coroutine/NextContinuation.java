/*
 * Suspension state for OfferInfo.invokeSuspend. resume records the incoming object in value, sets
 * state's sign bit and calls invokeSuspend on owner with null and this object, returning what that
 * call returns.
 */
package app.coroutine;

import continuation.Continuation;
import suspending.ContinuationBase;

public final class NextContinuation extends ContinuationBase {
    public final OfferInfo owner;
    public OfferInfo savedOwner;
    public Object result;
    public Object value;
    public int state;

    public NextContinuation(OfferInfo offerInfo, Continuation continuation) {
        super(continuation);
        this.owner = offerInfo;
    }

    @Override // suspending.ContinuationBase
    public final Object resume(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend(null, this);
    }
}
