/*
 * Corner treatment whose size is the radius scaled by the interpolation.
 */
package app.shape;

import corner.BaseCornerTreatment;

import path.PathBuilder;

public final class ArcCornerTreatment extends BaseCornerTreatment {
    @Override
    public final void applyOffset(PathBuilder shapePath, float interpolation, float radius) {
        float cornerSize = radius * interpolation;
        shapePath.reset(cornerSize, 180.0f, 90.0f);
        double length = cornerSize;
        // sin 90° is 1 and sin 0° is 0, so the line ends at (cornerSize, 0); radius 16 at
        // interpolation 0.5 ends at (8, 0).
        shapePath.lineTo((float) (Math.sin(Math.toRadians(90.0d)) * length), (float) (Math.sin(Math.toRadians(0.0d)) * length));
    }
}
