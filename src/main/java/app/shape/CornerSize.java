/*
 * Computes a corner size from the bounds of the shape being drawn.
 */
package app.shape;

import android.graphics.RectF;

public interface CornerSize {
    float getCornerSize(RectF bounds);
}
