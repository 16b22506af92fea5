package j5;

import android.graphics.RectF;

/** Material's absolute corner size: the same size whatever the bounds. */
public class a_2 implements d {
    public final float size;

    public a_2(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
