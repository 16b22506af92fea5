/*
 * Each constant wraps a java.time ChronoField and copies its range into j when built; the three
 * field methods hand the work back to the temporal, passing the constant itself.
 */
package l7;

import java.time.temporal.ChronoField;

/**
 * The standard fields the copies name (ThreeTen's ChronoField), with java.time's ranges.
 */
public enum a_2 implements m_2 {
    ERA(ChronoField.ERA),
    NANO_OF_DAY(ChronoField.NANO_OF_DAY);

    public final r_2 j;

    a_2(ChronoField field) {
        this.j = new r_2(field.range());
    }

    @Override
    public r_2 a(k_2 temporal) {
        return temporal.f(this);
    }

    @Override
    public long c(k_2 temporal) {
        return temporal.j(this);
    }

    @Override
    public boolean f(k_2 temporal) {
        return temporal.e(this);
    }
}
