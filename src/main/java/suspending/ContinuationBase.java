package suspending;

import continuation.Continuation;

/**
 * Base of the compiled suspend-function state machines (kotlin's ContinuationImpl, renamed). It keeps
 * the continuation that called the function; resume runs the function again from its saved state.
 */
public abstract class ContinuationBase implements Continuation {
    public final Continuation completion;

    public ContinuationBase(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object resume(Object result);
}
