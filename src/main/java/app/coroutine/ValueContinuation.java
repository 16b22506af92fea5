/*
 * Suspension state for ValueSource.invokeWith. resume stores the incoming value, sets state's sign
 * bit with the lower bits unchanged, and calls invokeWith on owner with null and this object,
 * returning its result.
 */
package app.coroutine;

import suspending.ContinuationBase;

public final class ValueContinuation extends ContinuationBase {
    public final ValueSource owner;
    public Object value;
    public SuspendFunction invoker;
    public Object result;
    public int state;

    public ValueContinuation(ValueSource valueSource, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = valueSource;
    }

    @Override // suspending.ContinuationBase
    public final Object resume(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.invokeWith(null, this);
    }
}
