/*
 * Suspension state for HomeFragment.emitAll; invoker, collector, sink and started are plain
 * storage. resume stores the result, sets state's sign bit and calls emitAll with null, null,
 * false and this object.
 */
package app.coroutine;

import channels.StateSink;
import channels.ValueCollector;
import continuation.Continuation;
import suspending.ContinuationBase;

public final class ReturnContinuation extends ContinuationBase {
    public SuspendFunction invoker;
    public ValueCollector collector;
    public StateSink sink;
    public boolean started;
    public Object result;
    public int state;

    public ReturnContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // suspending.ContinuationBase
    public final Object resume(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return HomeFragment.emitAll(null, null, false, this);
    }
}
