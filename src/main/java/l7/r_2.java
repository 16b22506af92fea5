package l7;

import java.time.temporal.ValueRange;

/**
 * The valid values of a field (ThreeTen's ValueRange), over java.time's.
 */
public final class r_2 {
    public final ValueRange range;

    public r_2(ValueRange range) {
        this.range = range;
    }

    /**
     * Returns value as an int, or throws when it is outside the range or the range exceeds an int.
     */
    public int a(long value, m_2 field) {
        if (!range.isValidIntValue(value)) {
            throw new q_2("Invalid value for " + field + " (valid values " + range + "): " + value);
        }
        return (int) value;
    }
}
