package app.anim.animation;

import java.util.List;

/**
 * Animates a shape's Path. Paths are not morphed: the nearer keyframe's path is the value.
 * trimPaths holds the corner modifiers that the shape's content hands it.
 */
public class ShapeKeyframeAnimation extends BaseKeyframeAnimation {
    public List trimPaths;

    public ShapeKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public Object interpolate(Object start, Object end, float t) {
        return t < 0.5f ? start : end;
    }
}
