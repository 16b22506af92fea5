/*
 * Turns a keyframe list into one of several animation types, chosen by the kind given at
 * construction.
 */
package app.animation;

import builders.BuilderBase;

import app.anim.animation.BaseKeyframeAnimation;
import app.anim.animation.ColorKeyframeAnimation;
import app.anim.animation.PointKeyframeAnimation;
import app.anim.animation.ShapeKeyframeAnimation;

import java.util.List;

public final class AnimatableValueFactory extends BuilderBase {
    /**
     * Selects what createAnimation builds. 0 and 2 give ColorKeyframeAnimation with first argument
     * 0 and 1. 1, 3 and 4 give PointKeyframeAnimation with 0, 1 and 2. 5 gives
     * ShapeKeyframeAnimation. Any other value falls to ColorKeyframeAnimation with 2; for example,
     * kind 9 builds new ColorKeyframeAnimation(2, items).
     */
    public final int kind;

    public AnimatableValueFactory(int i, List list) {
        // Unlike ShapeAnimatableWrapper, the first BuilderBase argument here is fixed at 3 and not
        // passed in.
        super(3, list);
        this.kind = i;
    }

    @Override // builders.BuilderBase
    public final BaseKeyframeAnimation createAnimation() {
        switch (this.kind) {
            case 0:
                return new ColorKeyframeAnimation(0, (List) this.items);
            case 1:
                return new PointKeyframeAnimation(0, (List) this.items);
            case 2:
                return new ColorKeyframeAnimation(1, (List) this.items);
            case 3:
                return new PointKeyframeAnimation(1, (List) this.items);
            case 4:
                return new PointKeyframeAnimation(2, (List) this.items);
            case 5:
                return new ShapeKeyframeAnimation((List) this.items);
            default:
                return new ColorKeyframeAnimation(2, (List) this.items);
        }
    }
}
