package i7;

import app.temporal.AbstractChronoAccessor;

/**
 * An era with its number i.
 */
public class p_2 extends AbstractChronoAccessor {
    public final int i;

    public p_2(int i) {
        this.i = i;
    }
}
