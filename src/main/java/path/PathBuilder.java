package path;

import com.google.android.material.shape.ShapePath;

/**
 * Builds a corner into a Material ShapePath: reset starts at (0, startY) with the shadow's start
 * and sweep angles, lineTo draws a straight edge.
 */
public final class PathBuilder {
    public final ShapePath shapePath;

    public PathBuilder(ShapePath shapePath) {
        this.shapePath = shapePath;
    }

    public void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
        this.shapePath.reset(0.0f, startY, shadowStartAngle, shadowSweepAngle);
    }

    public void lineTo(float x, float y) {
        this.shapePath.lineTo(x, y);
    }
}
