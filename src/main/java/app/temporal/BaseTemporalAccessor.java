/*
 * Default accessor behaviour: c() reads a field's value through j() and checks it against the
 * range from f(). d() answers null to three queries and passes the rest to the query itself. f()
 * serves ranges for supported l7.a_2 fields from their j field, throws q_2 for unsupported ones
 * and asks fields of other kinds directly.
 */
package app.temporal;

import androidx.datastore.preferences.protobuf.h_2;

import l7.k_2;
import l7.m_2;
import l7.n_2;
import l7.o_2;
import l7.q_2;
import l7.r_2;

public abstract class BaseTemporalAccessor implements k_2 {
    @Override
    public int c(m_2 temporalField) {
        return f(temporalField).a(j(temporalField), temporalField);
    }

    @Override
    public Object d(o_2 temporalQuery) {
        if (temporalQuery == n_2.a || temporalQuery == n_2.b || temporalQuery == n_2.c) {
            return null;
        }
        return temporalQuery.e(this);
    }

    @Override
    public r_2 f(m_2 field) {
        if (!(field instanceof l7.a_2)) {
            return field.a(this);
        }
        if (e(field)) {
            return ((l7.a_2) field).j;
        }
        throw new q_2(h_2.m("Unsupported field: ", field));
    }
}
