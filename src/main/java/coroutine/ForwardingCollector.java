package coroutine;

import app.coroutine.SuspendFunction;

/** A flow collector that hands each value to a suspend function. */
public final class ForwardingCollector {
    public final int kind;
    public final SuspendFunction function;

    public ForwardingCollector(int kind, SuspendFunction function) {
        this.kind = kind;
        this.function = function;
    }
}
