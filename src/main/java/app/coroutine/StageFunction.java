package app.coroutine;

/**
 * A suspend function whose state machine re-enters it through invokeWith.
 */
public interface StageFunction extends ContinuationInvoker {
}
