/*
 * Subtracts by adding the negated amount; Long.MIN_VALUE cannot be negated, so it adds MAX_VALUE
 * and then 1.
 */
package app.temporal;

import l7.j_2;
import l7.p_2;

public abstract class AbstractTemporalSubtractor extends BaseTemporalAccessor implements j_2 {
    @Override
    public j_2 i(long amount, p_2 temporalUnit) {
        return amount == Long.MIN_VALUE ? b(Long.MAX_VALUE, temporalUnit).b(1L, temporalUnit) : b(-amount, temporalUnit);
    }
}
