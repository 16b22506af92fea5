package corner;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

import path.PathBuilder;

/**
 * A Material corner treatment whose corner path a subclass draws in applyOffset, given the
 * interpolation and the corner's radius.
 */
public abstract class BaseCornerTreatment extends CornerTreatment {
    public abstract void applyOffset(PathBuilder shapePath, float interpolation, float radius);

    @Override
    public void getCornerPath(ShapePath shapePath, float angle, float interpolation, float radius) {
        applyOffset(new PathBuilder(shapePath), interpolation, radius);
    }
}
