package app.coroutine;

/**
 * A suspend function whose state machine re-enters it through invokeSuspend.
 */
public interface LocalizedName extends SuspendFunction {
}
