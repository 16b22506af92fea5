package l7;

/**
 * A date-time that can be changed into another (ThreeTen's Temporal): a with, b plus, i minus.
 */
public interface j_2 extends k_2 {
    j_2 a(long value, m_2 field);

    j_2 b(long amount, p_2 unit);

    j_2 i(long amount, p_2 unit);
}
