package futures;

/**
 * The value of a future that failed: the exception it failed with.
 */
public final class UsageUnit {
    public final Throwable exception;

    public UsageUnit(Throwable exception) {
        this.exception = exception;
    }
}
