package app.coroutine;

import emitters.Emitter;
import intrinsics.SuspendMarkers;
import suspending.ContinuationBase;

public final class StageContinuation extends ContinuationBase {
    public final StageFunction owner;
    public Emitter collector;
    public SuspendFunction next;
    public ReferenceHolder lock;
    public StageFunction stage;
    public Object value;
    public Object input;
    public int state;

    public StageContinuation(StageFunction stageFunction, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = stageFunction;
    }

    @Override // suspending.ContinuationBase
    public final Object resume(Object obj) {
        this.input = obj;
        this.state |= Integer.MIN_VALUE;
        // The owner's return value is passed back to the caller as is, so COROUTINE_SUSPENDED is
        // reported only when invokeWith produced it.
        return this.owner.invokeWith(null, this);
    }
}
