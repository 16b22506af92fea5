package concurrent;

import java.util.concurrent.ExecutorService;

/** An executor handed out by a factory, with the kind of work it serves. */
public final class ExecutorHolder {
    public final int kind;
    public final ExecutorService executor;

    public ExecutorHolder(int kind, ExecutorService executor) {
        this.kind = kind;
        this.executor = executor;
    }
}
