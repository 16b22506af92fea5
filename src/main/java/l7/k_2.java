package l7;

/**
 * Read access to date and time fields (ThreeTen's TemporalAccessor, renamed): c get, d query,
 * e isSupported, f range, j getLong.
 */
public interface k_2 {
    int c(m_2 field);

    Object d(o_2 query);

    boolean e(m_2 field);

    r_2 f(m_2 field);

    long j(m_2 field);
}
