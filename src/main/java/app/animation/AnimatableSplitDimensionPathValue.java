/*
 * Animates a two-dimensional value from two independent float keyframe sets, one for x and one for
 * y. createAnimation builds a float animation from each wrapper and joins them in a
 * SplitDimensionKeyframeAnimation. The value counts as static only when both axes are static.
 */
package app.animation;

import app.anim.animation.BaseKeyframeAnimation;
import app.anim.animation.FloatKeyframeAnimation;
import app.anim.animation.SplitDimensionKeyframeAnimation;

import java.util.List;

public final class AnimatableSplitDimensionPathValue implements AnimatableValue {
    public final ShapeAnimatableWrapper xKeyframes;
    public final ShapeAnimatableWrapper yKeyframes;

    public AnimatableSplitDimensionPathValue(ShapeAnimatableWrapper shapeAnimatableWrapper, ShapeAnimatableWrapper shapeAnimatableWrapper2) {
        this.xKeyframes = shapeAnimatableWrapper;
        this.yKeyframes = shapeAnimatableWrapper2;
    }

    @Override // app.animation.AnimatableValue
    public final BaseKeyframeAnimation createAnimation() {
        // The casts hold because ShapeAnimatableWrapper.createAnimation returns a
        // FloatKeyframeAnimation.
        return new SplitDimensionKeyframeAnimation((FloatKeyframeAnimation) this.xKeyframes.createAnimation(), (FloatKeyframeAnimation) this.yKeyframes.createAnimation());
    }

    @Override // app.animation.AnimatableValue
    public final List getKeyframes() {
        // There is no single keyframe list for two separate axes; the keyframes live in xKeyframes
        // and yKeyframes.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override // app.animation.AnimatableValue
    public final boolean isStatic() {
        return this.xKeyframes.isStatic() && this.yKeyframes.isStatic();
    }
}
