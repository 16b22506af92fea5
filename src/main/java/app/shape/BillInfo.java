package app.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;

import app.valsaza.ui.Dispatcher;

/**
 * The drawable of a ShapeState: fills its bounds in the state's fill tint, corners rounded by
 * getRadius. cornerSizes, when set, holds the sizes of corners being animated. pathDirty and
 * strokeDirty ask for the shape to be worked out again. dispatcher, when set, is told of animated
 * corner sizes: it holds the button (its target) whose corner radius follows them.
 */
public class BillInfo extends android.graphics.drawable.Drawable {
    public final ShapeState state;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public float[] cornerSizes;
    public boolean pathDirty;
    public boolean strokeDirty;
    public Dispatcher dispatcher;

    public BillInfo(ShapeState state) {
        this.state = state;
    }

    // The top-left corner's size: the animated one while there is one, else the model's.
    public float getRadius() {
        if (this.cornerSizes != null) {
            return this.cornerSizes[0];
        }
        this.rect.set(getBounds());
        return this.state.shapeModel == null ? this.state.cornerRadius : this.state.shapeModel.getTopLeftCornerSize().getCornerSize(this.rect);
    }

    @Override
    public void draw(Canvas canvas) {
        this.pathDirty = false;
        this.strokeDirty = false;
        this.paint.setColor(this.state.fillTint == null ? 0 : this.state.fillTint.getColorForState(getState(), this.state.fillTint.getDefaultColor()));
        this.paint.setAlpha(this.state.alpha);
        float radius = getRadius();
        this.rect.set(getBounds());
        canvas.drawRoundRect(this.rect, radius, radius, this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.state.alpha != alpha) {
            this.state.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return this.state;
    }
}
