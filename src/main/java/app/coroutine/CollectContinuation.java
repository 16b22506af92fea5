/*
 * Suspension state for HomeFragment.collectCatching. resume stores the result, sets the sign bit
 * of state while keeping its lower bits, and calls collectCatching with null and this object.
 */
package app.coroutine;

import continuation.Continuation;
import shim.ShimFlow;
import suspending.ContinuationBase;

public final class CollectContinuation extends ContinuationBase {
    public ShimFlow flow;
    public Collector invoker;
    public Object result;
    public int state;

    public CollectContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // suspending.ContinuationBase
    public final Object resume(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return HomeFragment.collectCatching(null, this);
    }
}
