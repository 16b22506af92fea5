/*
 * Holds a transform's animatable parts: position, scale, rotation, opacity, anchor, skew, start
 * and end, plus a CompositionLoader. All of these are set once by the constructor. The no-argument
 * constructor passes nine nulls, so any part may be null. As an AnimatableHost it yields no
 * drawable content.
 */
package app.animation;

import app.anim.content.HomeViewUtils;
import drawing.AnimationContext;
import app.anim.LottieDrawable;
import app.anim.layer.BaseLayer;
import loading.CompositionLoader;
import model.AnimatableHost;

public final class AnimatableProperties implements AnimatableHost {
    public final CompositionLoader compositionLoader;
    public final AnimatableValue position;
    public final AnimatableValueFactory scale;
    /**
     * Starts false and is the one non-final field. This class never sets it.
     */
    public boolean initialized = false;
    public final ShapeAnimatableWrapper rotation;
    public final AnimatableValueFactory opacity;
    public final ShapeAnimatableWrapper anchor;
    public final ShapeAnimatableWrapper skew;
    public final ShapeAnimatableWrapper start;
    public final ShapeAnimatableWrapper end;

    public AnimatableProperties() {
        this(null, null, null, null, null, null, null, null, null);
    }

    @Override // model.AnimatableHost
    public final HomeViewUtils createContent(LottieDrawable lottieDrawable, AnimationContext animationContext, BaseLayer baseLayer) {
        // Returns null, so a layer asking this host for content gets nothing to draw.
        return null;
    }

    /**
     * Arguments bind in order to compositionLoader, position, scale, rotation, opacity, anchor,
     * skew, start and end. The five wrapper parameters share a type, as do the two factory
     * parameters, so swapping two of them still compiles.
     */
    public AnimatableProperties(CompositionLoader compositionLoader, AnimatableValue animatableValue, AnimatableValueFactory animatableValueFactory, ShapeAnimatableWrapper shapeAnimatableWrapper, AnimatableValueFactory animatableValueFactory2, ShapeAnimatableWrapper shapeAnimatableWrapper2, ShapeAnimatableWrapper shapeAnimatableWrapper3, ShapeAnimatableWrapper shapeAnimatableWrapper4, ShapeAnimatableWrapper shapeAnimatableWrapper5) {
        this.compositionLoader = compositionLoader;
        this.position = animatableValue;
        this.scale = animatableValueFactory;
        this.rotation = shapeAnimatableWrapper;
        this.opacity = animatableValueFactory2;
        this.anchor = shapeAnimatableWrapper2;
        this.skew = shapeAnimatableWrapper3;
        this.start = shapeAnimatableWrapper4;
        this.end = shapeAnimatableWrapper5;
    }
}
