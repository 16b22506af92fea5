/*
 * Accessor in which ERA is the only supported l7.a_2 field; its value is read from field i after
 * casting this to p_2, so every subclass instance must also be a p_2. Fields of other kinds decide
 * support and value themselves. Queries other than those listed are passed to the query's own e
 * method.
 */
package app.temporal;

import i7.h_2;
import i7.p_2;

import l7.j_2;
import l7.m_2;
import l7.n_2;
import l7.o_2;
import l7.q_2;

public abstract class AbstractChronoAccessor extends BaseTemporalAccessor implements h_2 {
    @Override
    public final int c(m_2 field) {
        if (field != l7.a_2.ERA) {
            // f(field) runs before j(field), so an unsupported l7.a_2 field throws from the range
            // lookup before any value is read.
            return f(field).a(j(field), field);
        }
        return ((p_2) this).i;
    }

    @Override
    public final Object d(o_2 query) {
        if (query == n_2.c) {
            return l7.b_2.ERAS;
        }
        // These queries answer null, while n_2.c answers with the ERAS value.
        if (query == n_2.b || query == n_2.d || query == n_2.a || query == n_2.e || query == n_2.f || query == n_2.g) {
            return null;
        }
        return query.e(this);
    }

    @Override
    public final boolean e(m_2 field) {
        boolean isChronoField = field instanceof l7.a_2;
        boolean supported = false;
        if (isChronoField) {
            if (field == l7.a_2.ERA) {
                supported = true;
            }
            return supported;
        }
        // A field of another kind reports its own support through f(this); null is treated as
        // unsupported.
        if (field != null && field.f(this)) {
            supported = true;
        }
        return supported;
    }

    @Override
    public final j_2 h(j_2 temporal) {
        l7.a_2 chronoField = l7.a_2.ERA;
        // Copies this accessor's era value into the given temporal under ERA and returns the
        // result.
        return temporal.a(((p_2) this).i, chronoField);
    }

    @Override
    public final long j(m_2 field) {
        if (field == l7.a_2.ERA) {
            return ((p_2) this).i;
        }
        if (field instanceof l7.a_2) {
            // Any l7.a_2 field other than ERA is rejected here; other field kinds compute the
            // value from this accessor.
            throw new q_2(androidx.datastore.preferences.protobuf.h_2.m("Unsupported field: ", field));
        }
        return field.c(this);
    }
}
