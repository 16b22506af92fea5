package app.coroutine;

import continuation.Continuation;

/**
 * The flow operators (collect with catch, failure handling, emitAll) whose state machines are
 * CollectContinuation, FailureContinuation and ReturnContinuation. Each is re-entered only by its
 * state machine's resume, with null arguments: the step it waited for is over, so the value it
 * resumed with is the operator's result.
 */
final class HomeFragment {
    private HomeFragment() {
    }

    static Object collectCatching(Object collector, Continuation continuation) {
        return ((CollectContinuation) continuation).result;
    }

    static Object handleFailure(Object collector, Object handler, Object failure, Continuation continuation) {
        return ((FailureContinuation) continuation).result;
    }

    static Object emitAll(Object collector, Object channel, boolean consume, Continuation continuation) {
        return ((ReturnContinuation) continuation).result;
    }
}
