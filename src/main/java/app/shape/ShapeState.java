/*
 * Shareable drawing state for BillInfo drawables, holding the shape model, tints, stroke, alpha,
 * scale, rotation, insets, padding and paint style. newDrawable builds a BillInfo from this state.
 * The copy constructor produces a separate state from an existing one.
 */
package app.shape;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import elevation.ElevationOverlay;

public class ShapeState extends Drawable.ConstantState {
    public float scaleX;
    public float scaleY;
    public OfferCategory shapeModel;
    public FlexyRecord shape;
    public ElevationOverlay elevation;
    public Rect padding;
    public ColorStateList tintList;
    public ColorStateList strokeTint;
    public ColorStateList fillTint;
    public PorterDuff.Mode tintMode;
    public int alpha;
    public float strokeWidth;
    public float rotation;
    public float cornerRadius;
    public int insetLeft;
    public int insetTop;
    public Paint.Style style;

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 lists no configuration change as affecting this state.
        return 0;
    }

    /**
     * Starts from defaults: opaque alpha 255, scale 1, no stroke width, SRC_IN tinting and
     * FILL_AND_STROKE style. Shape and elevation are left null and the corner radius is 0.
     */
    public ShapeState(OfferCategory shapeModel) {
        this.tintList = null;
        this.strokeTint = null;
        this.fillTint = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.strokeWidth = 0.0f;
        this.rotation = 0.0f;
        this.insetLeft = 0;
        this.insetTop = 0;
        this.style = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = shapeModel;
        this.elevation = null;
    }

    @Override
    public Drawable newDrawable() {
        BillInfo billInfo = new BillInfo(this);
        // Each new drawable starts with both dirty flags set, marking its path and stroke as
        // needing computation.
        billInfo.pathDirty = true;
        billInfo.strokeDirty = true;
        return billInfo;
    }

    /**
     * Copies every field from orig. Colour lists, shape model, shape and elevation are shared
     * references, while padding is cloned into a new Rect, so changing one state's padding leaves
     * the other's unchanged.
     */
    public ShapeState(ShapeState orig) {
        this.tintList = null;
        this.strokeTint = null;
        this.fillTint = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.alpha = 255;
        this.strokeWidth = 0.0f;
        this.rotation = 0.0f;
        this.insetLeft = 0;
        this.insetTop = 0;
        this.style = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = orig.shapeModel;
        this.shape = orig.shape;
        this.elevation = orig.elevation;
        this.cornerRadius = orig.cornerRadius;
        this.tintList = orig.tintList;
        this.strokeTint = orig.strokeTint;
        this.tintMode = orig.tintMode;
        this.fillTint = orig.fillTint;
        this.alpha = orig.alpha;
        this.scaleX = orig.scaleX;
        this.insetTop = orig.insetTop;
        this.scaleY = orig.scaleY;
        this.strokeWidth = orig.strokeWidth;
        this.rotation = orig.rotation;
        this.insetLeft = orig.insetLeft;
        this.style = orig.style;
        if (orig.padding != null) {
            this.padding = new Rect(orig.padding);
        }
    }
}
