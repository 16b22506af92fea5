/*
 * A SuspendFunction that fails at once. invokeSuspend ignores its arguments and throws the stored
 * Throwable, checked or not, without wrapping it.
 */
package app.coroutine;

import continuation.Continuation;

public final class FailingInvoker implements SuspendFunction {
    public final Throwable failure;

    public FailingInvoker(Throwable th) {
        this.failure = th;
    }

    @Override // app.coroutine.SuspendFunction
    public final Object invokeSuspend(Object obj, Continuation continuation) {
        // sneakyThrow always throws, so this throw is never reached. A null failure ends in
        // NullPointerException.
        throw FailingInvoker.<RuntimeException>sneakyThrow(this.failure);
    }

    // Rethrows any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
