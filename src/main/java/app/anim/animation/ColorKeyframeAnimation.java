/*
 * Interpolates between keyframe integers, either as plain numbers or byte by byte as ARGB colours.
 * It also builds a gradient from all keyframes, placed evenly from 0 to 1.
 */
package app.anim.animation;

import com.airbnb.lottie.model.content.GradientColor;

import java.util.List;

/**
 * Kind 1 animates a whole number (an opacity); the other kinds animate an ARGB colour, channel by
 * channel. gradient holds the keyframe colours, evenly spaced.
 */
public class ColorKeyframeAnimation extends BaseKeyframeAnimation {
    public final int kind;
    public final GradientColor gradient;

    public ColorKeyframeAnimation(int kind, List keyframes) {
        super(keyframes);
        this.kind = kind;
        int[] colors = new int[this.keyframes.size()];
        float[] positions = new float[colors.length];
        for (int i = 0; i < colors.length; i++) {
            Object keyframe = this.keyframes.get(i);
            // A keyframe that is not a Number becomes colour 0 in the gradient.
            colors[i] = keyframe instanceof Number ? ((Number) keyframe).intValue() : 0;
            // Three keyframes give positions 0, 0.5 and 1; a single keyframe sits at 0.
            positions[i] = colors.length == 1 ? 0f : i / (float) (colors.length - 1);
        }
        this.gradient = new GradientColor(positions, colors);
    }

    @Override
    public Object interpolate(Object start, Object end, float t) {
        int a = ((Number) start).intValue();
        int b = ((Number) end).intValue();
        if (this.kind == 1) {
            // Example: from 0 to 255 at t 0.5 gives Math.round(127.5), which is 128.
            return Math.round(a + (b - a) * t);
        }
        return interpolateColor(new int[]{a, b}, t);
    }

    // The colour at progress (0 to 1) along evenly spaced colours.
    public int interpolateColor(int[] colors, float progress) {
        if (colors.length == 0) {
            return 0;
        }
        if (colors.length == 1) {
            return colors[0];
        }
        float position = Math.max(0f, Math.min(1f, progress)) * (colors.length - 1);
        int index = Math.min((int) position, colors.length - 2);
        float t = position - index;
        int from = colors[index];
        int to = colors[index + 1];
        int color = 0;
        // Four passes of 8 bits cover blue, green, red and then alpha. Masking each result to one
        // byte stops a channel from spilling into the next. Example: 0xFF000000 to 0xFFFFFFFF at t
        // 0.5 gives 0xFF808080.
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xff;
            int b = (to >>> shift) & 0xff;
            color |= (Math.round(a + (b - a) * t) & 0xff) << shift;
        }
        return color;
    }
}
