/*
 * Suspension state for LocalizedName.invokeSuspend. Unlike NextContinuation, it stores the resumed
 * object in result. resume then sets state's sign bit and calls invokeSuspend on owner with null
 * and this object.
 */
package app.coroutine;

import continuation.Continuation;
import suspending.ContinuationBase;

public final class OwnerContinuation extends ContinuationBase {
    public final LocalizedName owner;
    public Object result;
    public int state;
    public LocalizedName savedOwner;
    public Object savedValue;

    public OwnerContinuation(LocalizedName localizedName, Continuation continuation) {
        super(continuation);
        this.owner = localizedName;
    }

    @Override // suspending.ContinuationBase
    public final Object resume(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.invokeSuspend(null, this);
    }
}
