/*
 * Animates a float by straight-line interpolation between neighbouring keyframes; for example, 2
 * and 6 at t 0.25 give 3. It unwraps the base value to a Float and keeps null as null.
 */
package app.anim.animation;

import java.util.List;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation {
    public FloatKeyframeAnimation(List keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue() {
        Object value = super.getValue();
        return value == null ? null : ((Number) value).floatValue();
    }

    @Override
    public Object interpolate(Object start, Object end, float t) {
        float a = ((Number) start).floatValue();
        return a + (((Number) end).floatValue() - a) * t;
    }
}
