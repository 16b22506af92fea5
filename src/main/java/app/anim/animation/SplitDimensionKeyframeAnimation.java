/*
 * Combines two float animations into one PointF, one for x and one for y, and drives both from its
 * own progress.
 */
package app.anim.animation;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * A point whose x and y are animated apart.
 */
public class SplitDimensionKeyframeAnimation extends BaseKeyframeAnimation {
    public final FloatKeyframeAnimation xAnimation;
    public final FloatKeyframeAnimation yAnimation;

    public SplitDimensionKeyframeAnimation(FloatKeyframeAnimation xAnimation, FloatKeyframeAnimation yAnimation) {
        super(new ArrayList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
    }

    @Override
    public void setProgress(float progress) {
        this.xAnimation.setProgress(progress);
        this.yAnimation.setProgress(progress);
        // The axis animations notify their own listeners. This call notifies this object's
        // listeners only when the progress actually changed.
        super.setProgress(progress);
    }

    @Override
    public Object getValue() {
        // Each axis must yield a value, since calling floatValue on null throws. This object's own
        // keyframe list stays empty, so interpolate is not used here.
        PointF point = new PointF(((Number) this.xAnimation.getValue()).floatValue(), ((Number) this.yAnimation.getValue()).floatValue());
        return this.value == null ? point : this.value.getValueInternal(0f, 0f, point, point, this.progress, this.progress, this.progress);
    }

    @Override
    public Object interpolate(Object start, Object end, float t) {
        return start;
    }
}
