package model;

import app.anim.LottieDrawable;
import app.anim.content.HomeViewUtils;
import app.anim.layer.BaseLayer;

import drawing.AnimationContext;

/**
 * A part of an animation that makes its content for a layer, or null when it draws nothing of its
 * own.
 */
public interface AnimatableHost {
    HomeViewUtils createContent(LottieDrawable drawable, AnimationContext context, BaseLayer layer);
}
