package results;

/**
 * The failed outcome of a call: the exception it failed with.
 */
public final class FailureResult {
    public final Throwable exception;

    public FailureResult(Throwable exception) {
        this.exception = exception;
    }
}
