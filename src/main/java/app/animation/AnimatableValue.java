/*
 * Contract for an animatable property: build its keyframe animation, expose its keyframes, and
 * report whether it is static.
 */
package app.animation;

import app.anim.animation.BaseKeyframeAnimation;

import java.util.List;

public interface AnimatableValue {
    BaseKeyframeAnimation createAnimation();

    List getKeyframes();

    boolean isStatic();
}
