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
        // The owner's return value is dropped: this resume always reports COROUTINE_SUSPENDED to
        // its caller, whatever invokeWith produced.
        this.owner.invokeWith(null, this);
        return SuspendMarkers.COROUTINE_SUSPENDED;
    }
}
