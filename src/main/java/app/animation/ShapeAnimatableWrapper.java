/*
 * A builder whose items always become a FloatKeyframeAnimation, whatever int it hands to
 * BuilderBase.
 */
package app.animation;

import builders.BuilderBase;

import app.anim.animation.BaseKeyframeAnimation;
import app.anim.animation.FloatKeyframeAnimation;

import java.util.List;

public final class ShapeAnimatableWrapper extends BuilderBase {
    public ShapeAnimatableWrapper(int i, Object obj) {
        super(i, obj);
    }

    @Override // builders.BuilderBase
    public final BaseKeyframeAnimation createAnimation() {
        // items must hold a List, because it is cast before use.
        return new FloatKeyframeAnimation((List) this.items);
    }
}
