/*
 * Contract for a suspendable call that takes one argument and a continuation and returns its
 * result as an Object.
 */
package app.coroutine;

import continuation.Continuation;

public interface SuspendFunction {
    Object invokeSuspend(Object obj, Continuation continuation);
}
