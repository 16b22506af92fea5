/*
 * Joins ContinuationInvoker and SuspendFunction so one object can fill both roles; it adds no
 * methods of its own.
 */
package app.coroutine;

public interface SuspendInvoker extends ContinuationInvoker, SuspendFunction {
}
