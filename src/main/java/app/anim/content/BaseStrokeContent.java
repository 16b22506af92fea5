/*
 * Strokes the paths of the path-giving contents drawn before it in its group, in one drawPath
 * call. The constructor turns each animatable value into a keyframe animation, registers it with
 * the layer and listens to it, so every value change invalidates the drawable. setContents picks
 * the paths. draw reads opacity, width and dashes, scales them by the parent matrix and strokes
 * the merged path.
 */
package app.anim.content;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.anim.LottieDrawable;
import app.anim.animation.AnimationListener;
import app.anim.animation.BaseKeyframeAnimation;
import app.anim.keypath.KeyPathElement;
import app.anim.layer.BaseLayer;
import app.anim.utils.KeyPathPropagator;
import app.animation.AnimatableValue;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Strokes the paths drawn before it in its group with paint: opacity in percent, width in pixels
 * before the matrix, and an optional dash pattern. A null join keeps the paint's own.
 */
public abstract class BaseStrokeContent implements AnimationListener, DrawingContent, ProductItem {
    public final LottieDrawable drawable;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final BaseKeyframeAnimation opacityAnimation;
    public final BaseKeyframeAnimation widthAnimation;
    public final BaseKeyframeAnimation dashOffsetAnimation;
    /**
     * One animation per dash pattern entry, in pattern order; empty when the pattern is null.
     */
    public final ArrayList dashAnimations = new ArrayList();
    public final ArrayList paths = new ArrayList();
    /**
     * Reused by allPaths, so the path it returns is overwritten by the next draw or getBounds.
     */
    public final Path path = new Path();

    public BaseStrokeContent(LottieDrawable drawable, BaseLayer layer, Paint.Cap cap, Paint.Join join, float miterLimit, AnimatableValue opacity, AnimatableValue width, List dashPattern, AnimatableValue dashOffset) {
        this.drawable = drawable;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(cap);
        if (join != null) {
            this.paint.setStrokeJoin(join);
        }
        this.paint.setStrokeMiter(miterLimit);
        this.opacityAnimation = opacity.createAnimation();
        this.widthAnimation = width.createAnimation();
        // The dash offset is optional: the loop below skips it when null, and draw then uses a
        // phase of 0.
        this.dashOffsetAnimation = dashOffset == null ? null : dashOffset.createAnimation();
        if (dashPattern != null) {
            for (Object value : dashPattern) {
                this.dashAnimations.add(((AnimatableValue) value).createAnimation());
            }
        }
        // Gathers every animation into one list so a single loop registers all of them.
        ArrayList all = new ArrayList(this.dashAnimations);
        all.add(this.opacityAnimation);
        all.add(this.widthAnimation);
        all.add(this.dashOffsetAnimation);
        for (Object animation : all) {
            if (animation != null) {
                // The layer's progress drives the value, and the listener redraws on each change.
                layer.addAnimation((BaseKeyframeAnimation) animation);
                ((BaseKeyframeAnimation) animation).addUpdateListener(this);
            }
        }
    }

    @Override
    public void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
        this.paths.clear();
        for (Object content : contentsBefore) {
            // Only path-giving contents before this stroke are kept; contentsAfter is not read.
            if (content instanceof OfferInfo) {
                this.paths.add(content);
            }
        }
    }

    private Path allPaths(Matrix matrix) {
        this.path.reset();
        for (int i = 0; i < this.paths.size(); i++) {
            // Each path is mapped as it is appended, so the merged path is already in canvas
            // space.
            this.path.addPath(((OfferInfo) this.paths.get(i)).getPath(), matrix);
        }
        return this.path;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int alpha) {
        // Opacity is in percent: 50 with alpha 255 gives 127 after the int cast, and the clamp
        // keeps 0..255.
        float opacity = ((Number) this.opacityAnimation.getValue()).floatValue() / 100f;
        this.paint.setAlpha(Math.max(0, Math.min(255, (int) (alpha * opacity))));
        // The paths are mapped but the paint is not, so width and dashes are scaled by the
        // matrix's average scale: a scale of 2 turns width 3 into 6.
        float scale = parentMatrix.mapRadius(1f);
        this.paint.setStrokeWidth(((Number) this.widthAnimation.getValue()).floatValue() * scale);
        // A zero or negative width draws nothing, so the method stops here.
        if (this.paint.getStrokeWidth() <= 0f) {
            return;
        }
        if (this.dashAnimations.size() >= 2) {
            // DashPathEffect takes on/off pairs, so the count is rounded down to even: five
            // entries give four intervals.
            float[] intervals = new float[this.dashAnimations.size() & ~1];
            for (int i = 0; i < intervals.length; i++) {
                // Each interval is floored at 0.1, so none is zero or negative.
                intervals[i] = Math.max(0.1f, ((Number) ((BaseKeyframeAnimation) this.dashAnimations.get(i)).getValue()).floatValue() * scale);
            }
            float phase = this.dashOffsetAnimation == null ? 0f : ((Number) this.dashOffsetAnimation.getValue()).floatValue() * scale;
            this.paint.setPathEffect(new DashPathEffect(intervals, phase));
        }
        canvas.drawPath(allPaths(parentMatrix), this.paint);
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        allPaths(parentMatrix).computeBounds(outBounds, false);
        // A stroke reaches half its width past the path, so the bounds grow by that on every side.
        float half = ((Number) this.widthAnimation.getValue()).floatValue() / 2f;
        outBounds.inset(-half, -half);
    }

    @Override
    public void resolveKeyPath(KeyPathElement searched, int depth, ArrayList found, KeyPathElement current) {
        KeyPathPropagator.propagateKeyPath(searched, depth, found, current, this);
    }

    @Override
    public void addValueCallback(ColorFilter property, LottieValueCallback callback) {
        Object key = property;
        // Keys are matched by identity; other properties are ignored.
        if (key == LottieProperty.OPACITY) {
            this.opacityAnimation.setValueCallback(callback);
        } else if (key == LottieProperty.STROKE_WIDTH) {
            this.widthAnimation.setValueCallback(callback);
        }
    }
}
