/*
 * Suspension state for HomeFragment.handleFailure. resume stores the result, sets state's sign bit
 * and calls handleFailure with three nulls and this object.
 */
package app.coroutine;

import continuation.Continuation;
import suspending.ContinuationBase;

public final class FailureContinuation extends ContinuationBase {
    public Throwable failure;
    public Object result;
    public int state;

    public FailureContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // suspending.ContinuationBase
    public final Object resume(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return HomeFragment.handleFailure(null, null, null, this);
    }
}
