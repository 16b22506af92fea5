/*
 * Maps an input fraction through a table of evenly spaced samples. It finds the segment holding
 * the input and passes that segment's two end values and the position within it to a_2.c.
 */
package app.interpolation;

import android.view.animation.Interpolator;

import v.a_2;

public abstract class LookupTableInterpolator implements Interpolator {
    public final float[] lookupTable;
    public final float stepSize;

    public LookupTableInterpolator(float[] lookupTable) {
        this.lookupTable = lookupTable;
        // With n entries, the samples sit 1/(n-1) apart; for example, 5 entries gives 0.25.
        this.stepSize = 1.0f / (lookupTable.length - 1);
    }

    @Override
    public final float getInterpolation(float amount) {
        if (amount >= 1.0f) {
            return 1.0f;
        }
        if (amount <= 0.0f) {
            return 0.0f;
        }

        float[] table = lookupTable;
        int rawPosition = (int) (amount * (table.length - 1));
        // The clamp keeps position + 1 inside the table. For example, amount 0.6 with 5 entries
        // gives position 2 and progress (0.6 - 0.5) / 0.25 = 0.4.
        int position = Math.min(rawPosition, table.length - 2);

        float step = stepSize;
        float progressInSegment = (amount - position * step) / step;

        return a_2.c(table[position + 1], table[position], progressInSegment, table[position]);
    }
}
