package timing;

/** A clock-value conversion. */
public interface TimeConverter {
    long convert(long value);
}
