package app.graphics;

import android.graphics.PointF;

/**
 * Shared graphics scratch values; SafePaint reads POINT, which stays at (0, 0).
 */
public final class GraphicsUtils {
    public static final PointF POINT = new PointF();

    private GraphicsUtils() {
    }
}
