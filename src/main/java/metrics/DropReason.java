package metrics;

/** Data transport: why stored events were dropped (the number is stored in log_event_dropped.reason). */
public enum DropReason {
    MESSAGE_TOO_OLD(1),
    INVALID_PAYLOD(5);

    public final int number;

    DropReason(int number) {
        this.number = number;
    }
}
