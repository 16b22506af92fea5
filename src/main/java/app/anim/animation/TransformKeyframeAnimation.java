/*
 * Builds up to six keyframe animations from animatable properties and treats them as one
 * transform. It registers them with a layer and attaches one listener to all of them. It turns the
 * current position, scale and rotation into a matrix weighted by a repeat amount, and routes value
 * callbacks to the matching animation by Lottie's transform keys. Any of the six is null when its
 * property is absent.
 */
package app.anim.animation;

import android.graphics.Matrix;
import android.graphics.PointF;

import app.anim.layer.BaseLayer;
import app.animation.AnimatableProperties;
import app.animation.AnimatableValue;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * The animations of a transform. AnimatableProperties holds, after position, scale, rotation and
 * opacity, the start opacity (anchor), end opacity (skew), skew (start) and skew angle (end); a
 * property it lacks gives no animation.
 */
public class TransformKeyframeAnimation {
    public final BaseKeyframeAnimation position;
    public final BaseKeyframeAnimation scale;
    public final BaseKeyframeAnimation rotation;
    public final BaseKeyframeAnimation opacity;
    public final BaseKeyframeAnimation startOpacity;
    public final BaseKeyframeAnimation endOpacity;
    /**
     * Every getMatrixForRepeater call reuses and resets this one matrix, so a matrix returned
     * earlier changes on the next call.
     */
    public final Matrix matrix = new Matrix();

    public TransformKeyframeAnimation(AnimatableProperties properties) {
        this.position = create(properties.position);
        this.scale = create(properties.scale);
        this.rotation = create(properties.rotation);
        this.opacity = create(properties.opacity);
        this.startOpacity = create(properties.anchor);
        this.endOpacity = create(properties.skew);
    }

    private static BaseKeyframeAnimation create(AnimatableValue value) {
        return value == null ? null : value.createAnimation();
    }

    private BaseKeyframeAnimation[] all() {
        return new BaseKeyframeAnimation[]{this.position, this.scale, this.rotation, this.opacity, this.startOpacity, this.endOpacity};
    }

    public void addAnimationsToLayer(BaseLayer layer) {
        for (BaseKeyframeAnimation animation : all()) {
            layer.addAnimation(animation);
        }
    }

    /**
     * One listener instance is shared by all present animations. It learns that some part of the
     * transform changed, but not which part.
     */
    public void addListener(AnimationListener listener) {
        for (BaseKeyframeAnimation animation : all()) {
            if (animation != null) {
                animation.addUpdateListener(listener);
            }
        }
    }

    // The transform applied amount times: position and rotation times amount, scale to the power
    // amount. amount 1 gives the whole transform.
    public Matrix getMatrixForRepeater(float amount) {
        Matrix m = this.matrix;
        m.reset();
        PointF point = this.position == null ? null : (PointF) this.position.getValue();
        if (point != null) {
            // Each pre-call multiplies in before the earlier ones, so a point is rotated first,
            // then scaled, then translated. Example: amount 0.5 with position (10, 0), scale (4,
            // 4) and rotation 90 gives translate (5, 0), scale (2, 2) and a 45 degree rotation.
            m.preTranslate(point.x * amount, point.y * amount);
        }
        PointF factor = this.scale == null ? null : (PointF) this.scale.getValue();
        if (factor != null) {
            m.preScale((float) Math.pow(factor.x, amount), (float) Math.pow(factor.y, amount));
        }
        Object degrees = this.rotation == null ? null : this.rotation.getValue();
        if (degrees != null) {
            m.preRotate(((Number) degrees).floatValue() * amount);
        }
        return m;
    }

    // Hands the callback to the animation that the property names; false when none does.
    public boolean applyValueCallback(Object property, LottieValueCallback callback) {
        BaseKeyframeAnimation target;
        // Keys are compared by identity with Lottie's own constants, so only those exact objects
        // match.
        if (property == LottieProperty.TRANSFORM_POSITION) {
            target = this.position;
        } else if (property == LottieProperty.TRANSFORM_SCALE) {
            target = this.scale;
        } else if (property == LottieProperty.TRANSFORM_ROTATION) {
            target = this.rotation;
        } else if (property == LottieProperty.TRANSFORM_OPACITY) {
            target = this.opacity;
        } else if (property == LottieProperty.TRANSFORM_START_OPACITY) {
            target = this.startOpacity;
        } else if (property == LottieProperty.TRANSFORM_END_OPACITY) {
            target = this.endOpacity;
        } else {
            return false;
        }
        if (target == null) {
            return false;
        }
        // Setting the callback notifies the target's listeners at once, including any listener
        // added through addListener.
        target.setValueCallback(callback);
        return true;
    }
}
