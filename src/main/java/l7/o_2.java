package l7;

/**
 * A question asked of a temporal (ThreeTen's TemporalQuery).
 */
public interface o_2 {
    Object e(k_2 temporal);
}
