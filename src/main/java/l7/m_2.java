package l7;

/**
 * A date or time field (ThreeTen's TemporalField): a range for a temporal, c value read from it,
 * f whether it supports the field.
 */
public interface m_2 {
    r_2 a(k_2 temporal);

    long c(k_2 temporal);

    boolean f(k_2 temporal);
}
