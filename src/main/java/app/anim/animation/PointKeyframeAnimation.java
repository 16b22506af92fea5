package app.anim.animation;

import android.graphics.PointF;

import java.util.List;

/**
 * Animates a point (kind 0), a scale (kind 1) or a size (kind 2), each held as a PointF.
 */
public class PointKeyframeAnimation extends BaseKeyframeAnimation {
    public final int kind;

    public PointKeyframeAnimation(int kind, List keyframes) {
        super(keyframes);
        this.kind = kind;
    }

    @Override
    public Object interpolate(Object start, Object end, float t) {
        PointF a = (PointF) start;
        PointF b = (PointF) end;
        return new PointF(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t);
    }
}
