/*
 * Strokes the path held by BaseStrokeContent with an animated solid color and an optional color
 * filter supplied through a value callback. The constructor maps the stroke data's cap and join
 * values to Paint constants and passes width, opacity, miter limit and dash settings to the base
 * class. draw sets the paint's color and filter and then defers to the base drawing.
 */
package app.anim.content;

import app.anim.LottieDrawable;
import app.anim.LottieProperty;
import app.anim.animation.BaseKeyframeAnimation;
import app.anim.animation.ColorKeyframeAnimation;
import app.anim.animation.ValueCallbackKeyframeAnimation;
import app.anim.layer.BaseLayer;
import app.anim.model.StrokeData;
import com.airbnb.lottie.value.LottieValueCallback;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

public final class StrokeContent extends BaseStrokeContent {
    public final ColorKeyframeAnimation colorAnimation;
    /**
     * Null until a COLOR_FILTER callback is added; while it is null, draw leaves the paint's
     * filter as it is.
     */
    public ValueCallbackKeyframeAnimation colorFilterAnimation;
    public final BaseLayer layer;
    public final String name;
    public final boolean hidden;

    public StrokeContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, StrokeData strokeData) {
        // Cap: 0 gives BUTT, 1 gives ROUND, anything else SQUARE. Join: 0 gives MITER, 1 ROUND, 2
        // BEVEL, anything else null.
        super(lottieDrawable, baseLayer, support.BitFlags.ordinal(strokeData.capType) != 0 ? support.BitFlags.ordinal(strokeData.capType) != 1 ? Paint.Cap.SQUARE : Paint.Cap.ROUND : Paint.Cap.BUTT, support.BitFlags.ordinal(strokeData.joinType) != 0 ? support.BitFlags.ordinal(strokeData.joinType) != 1 ? support.BitFlags.ordinal(strokeData.joinType) != 2 ? null : Paint.Join.BEVEL : Paint.Join.ROUND : Paint.Join.MITER, strokeData.miterLimit, strokeData.opacity, strokeData.width, strokeData.dashPattern, strokeData.dashOffset);
        this.layer = baseLayer;
        this.name = strokeData.name;
        this.hidden = strokeData.hidden;
        ColorKeyframeAnimation createAnimation = (ColorKeyframeAnimation) strokeData.color.createAnimation();
        this.colorAnimation = createAnimation;
        createAnimation.addUpdateListener(this);
        baseLayer.addAnimation(createAnimation);
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix, int i) {
        if (this.hidden) {
            return;
        }
        ColorKeyframeAnimation colorKeyframeAnimation = this.colorAnimation;
        // The color is recomputed on each draw from the animation's gradient colors at its current
        // progress.
        int interpolateColor = colorKeyframeAnimation.interpolateColor(colorKeyframeAnimation.gradient.getColors(), colorKeyframeAnimation.getProgress());
        Paint paint = this.paint;
        paint.setColor(interpolateColor);
        ValueCallbackKeyframeAnimation valueCallbackKeyframeAnimation = this.colorFilterAnimation;
        if (valueCallbackKeyframeAnimation != null) {
            paint.setColorFilter((ColorFilter) valueCallbackKeyframeAnimation.getValue());
        }
        super.draw(canvas, matrix, i);
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void addValueCallback(ColorFilter colorFilter, LottieValueCallback lottieValueCallback) {
        // The base class sees every key first; the checks below then add color and color-filter
        // handling.
        super.addValueCallback(colorFilter, lottieValueCallback);
        PointF pointF = LottieProperty.POSITION;
        Object obj = colorFilter;
        BaseKeyframeAnimation baseKeyframeAnimation = this.colorAnimation;
        // Keys are compared by reference, so only the very object returned by Integer.valueOf(2)
        // routes the callback to the color animation.
        if (obj == Integer.valueOf(2)) {
            baseKeyframeAnimation.setValueCallback(lottieValueCallback);
            return;
        }
        if (obj != LottieProperty.COLOR_FILTER) {
            return;
        }
        ValueCallbackKeyframeAnimation valueCallbackKeyframeAnimation = this.colorFilterAnimation;
        BaseLayer baseLayer = this.layer;
        // The previous filter animation is removed from the layer before its replacement is added,
        // so the layer stops updating the replaced one.
        if (valueCallbackKeyframeAnimation != null) {
            baseLayer.removeAnimation(valueCallbackKeyframeAnimation);
        }
        ValueCallbackKeyframeAnimation valueCallbackKeyframeAnimation2 = new ValueCallbackKeyframeAnimation(lottieValueCallback, null);
        this.colorFilterAnimation = valueCallbackKeyframeAnimation2;
        valueCallbackKeyframeAnimation2.addUpdateListener(this);
        baseLayer.addAnimation(valueCallbackKeyframeAnimation2);
    }
}
