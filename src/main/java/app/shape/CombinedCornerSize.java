/*
 * Corner size equal to another size plus a fixed offset, never below zero.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class CombinedCornerSize implements CornerSize {
    public final CornerSize other;
    public final float offset;

    public CombinedCornerSize(float offset, CornerSize other) {
        // flatten nested sizes, summing their offsets
        while (other instanceof CombinedCornerSize) {
            CombinedCornerSize inner = (CombinedCornerSize) other;
            other = inner.other;
            offset += inner.offset;
        }
        // Example: offset 2 wrapped around offset 3 wrapped around an absolute size stores that
        // absolute size with offset 5, so equality compares the flattened forms.
        this.other = other;
        this.offset = offset;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Clamped at zero: an inner size of 4 with offset -6 gives 0, not -2.
        return Math.max(0.0f, this.other.getCornerSize(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CombinedCornerSize)) {
            return false;
        }
        CombinedCornerSize combinedCornerSize = (CombinedCornerSize) obj;
        return this.other.equals(combinedCornerSize.other) && this.offset == combinedCornerSize.offset;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.other, Float.valueOf(this.offset)});
    }
}
