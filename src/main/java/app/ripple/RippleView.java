package app.ripple;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.brilerix.internet.ui.controls.RippleRelativeLayout;

/**
 * One circle of a RippleRelativeLayout, drawn with the layout's paint. It stays hidden until the
 * layout starts rippling.
 */
public final class RippleView extends View {
    public final RippleRelativeLayout layout;

    public RippleView(RippleRelativeLayout layout, Context context) {
        super(context);
        this.layout = layout;
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(radius, radius, radius - this.layout.ripplePaint.getStrokeWidth() / 2f, this.layout.ripplePaint);
    }
}
