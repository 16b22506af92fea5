/*
 * Holds a gradient as parallel arrays of stop positions and packed 32-bit colours, and resamples
 * it at new positions. Between the two surrounding stops each byte is blended linearly. Positions
 * outside the range take the first or last colour.
 */
package colors;

/**
 * The colour stops of a gradient: each position (0 to 1) with its colour.
 */
public final class GradientColor {
    public final float[] positions;
    public final int[] colors;

    public GradientColor(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    /**
     * The same gradient with stops at the given positions, each colour read off this gradient.
     */
    public GradientColor withPositions(float[] newPositions) {
        int[] newColors = new int[newPositions.length];
        for (int i = 0; i < newPositions.length; i++) {
            newColors[i] = colorAt(newPositions[i]);
        }
        return new GradientColor(newPositions, newColors);
    }

    /**
     * Relies on positions ascending and matching colors in length; e.g. stops 0 and 1 at position
     * 0.25 give fraction 0.25 from colors[0] toward colors[1].
     */
    private int colorAt(float position) {
        if (positions.length == 0) {
            return 0;
        }
        if (position <= positions[0]) {
            return colors[0];
        }
        for (int i = 1; i < positions.length; i++) {
            if (position <= positions[i]) {
                float fraction = (position - positions[i - 1]) / (positions[i] - positions[i - 1]);
                return blend(colors[i - 1], colors[i], fraction);
            }
        }
        return colors[colors.length - 1];
    }

    private static int blend(int from, int to, float fraction) {
        int color = 0;
        // Each of the four bytes is interpolated separately and rounded; e.g. 0x00 to 0xff at
        // fraction 0.5 gives Math.round(127.5) = 128, that is 0x80.
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xff;
            int b = (to >>> shift) & 0xff;
            color |= Math.round(a + (b - a) * fraction) << shift;
        }
        return color;
    }
}
