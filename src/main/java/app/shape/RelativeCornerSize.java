/*
 * Corner size derived from a stored percent and the bounds it is measured against.
 */
package app.shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class RelativeCornerSize implements CornerSize {
    public final float percent;

    public RelativeCornerSize(float percentage) {
        this.percent = percentage;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // The helper receives percent, 0 and half the shorter side; for a 100 by 40 rectangle that
        // half-side is 20.
        return com.bumptech.glide.e_2.i(this.percent, 0.0f, Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeCornerSize)) {
            return false;
        }
        // Equality and hash depend only on percent.
        return this.percent == ((RelativeCornerSize) obj).percent;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.percent)});
    }
}
