package i7;

import l7.j_2;
import l7.k_2;

/**
 * An era of a calendar (ThreeTen's Era); h sets it on a temporal.
 */
public interface h_2 extends k_2 {
    j_2 h(j_2 temporal);
}
