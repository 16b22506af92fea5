/*
 * Contract for calling a SuspendFunction with a given continuation and returning the result.
 */
package app.coroutine;

import suspending.ContinuationBase;

public interface ContinuationInvoker {
    Object invokeWith(SuspendFunction suspendFunction, ContinuationBase continuationBase);
}
