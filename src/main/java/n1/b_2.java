/*
 * Draws a GIF through its shared State: draw paints the frame loader's bitmap l into the bounds,
 * while start and stop set both its own running flag and the loader's f flag. newDrawable gives a
 * fresh drawable over the same loader, so copies share frames and the loader's running flag.
 */
package n1;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * An animated GIF (Glide's GifDrawable): i.b is its frame loader, whose first frame it draws; l is
 * set once it has been recycled.
 */
public class b_2 extends Drawable implements Animatable {
    public final State i;
    /**
     * FILTER_BITMAP_FLAG smooths the frame when the bounds scale it.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public boolean l;
    public boolean running;

    public b_2(f_2 frameLoader) {
        this.i = new State(frameLoader);
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap frame = this.i.b.l;
        // Nothing is drawn once l is set or while the loader has no bitmap.
        if (!this.l && frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), this.paint);
        }
    }

    @Override
    public void start() {
        this.running = true;
        this.i.b.f = true;
    }

    @Override
    public void stop() {
        this.running = false;
        this.i.b.f = false;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Opacity is reported as TRANSPARENT whatever the frame's pixels hold.
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public ConstantState getConstantState() {
        return this.i;
    }

    public static final class State extends ConstantState {
        public final f_2 b;

        public State(f_2 b) {
            this.b = b;
        }

        @Override
        public Drawable newDrawable() {
            return new b_2(this.b);
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}
