package builders;

import app.anim.animation.BaseKeyframeAnimation;
import app.animation.AnimatableValue;

import java.util.Collections;
import java.util.List;

/**
 * Keyframes read from an animation, from which a subclass builds the keyframe animation. items is
 * the keyframe list; a single value given in its place becomes a one-keyframe list. type is the
 * subclass's own number.
 */
public abstract class BuilderBase implements AnimatableValue {
    public final int type;
    public final Object items;

    public BuilderBase(int type, Object items) {
        this.type = type;
        this.items = items instanceof List ? items : Collections.singletonList(items);
    }

    @Override
    public abstract BaseKeyframeAnimation createAnimation();

    @Override
    public List getKeyframes() {
        return (List) this.items;
    }

    // A value with one keyframe or none does not change.
    @Override
    public boolean isStatic() {
        return ((List) this.items).size() <= 1;
    }
}
