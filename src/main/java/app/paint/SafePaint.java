/*
 * Paint whose behaviour depends on a mode fixed at construction. In mode 0, setAlpha clamps its
 * argument to 0..255 and setTextLocales does nothing. Any other mode passes both calls straight to
 * Paint.
 */
package app.paint;

import app.graphics.GraphicsUtils;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

public final class SafePaint extends Paint {

    // 0 clamps the alpha and ignores text locales; any other value keeps Paint's own behaviour
    public final int mode;

    public SafePaint() {
        super();
        mode = 0;
    }

    public SafePaint(int flags, int mode) {
        super(flags);
        this.mode = mode;
    }

    /**
     * Builds an anti-aliased paint in mode 0 that draws with the given Porter-Duff blend mode.
     */
    public SafePaint(PorterDuff.Mode blendMode) {
        super(ANTI_ALIAS_FLAG);
        mode = 0;
        setXfermode(new PorterDuffXfermode(blendMode));
    }

    @Override
    public void setAlpha(int value) {
        switch (mode) {
            case 0:
                // Below API 30 (R) the clamped alpha is written into the colour's top byte,
                // keeping its low 24 RGB bits. For example, value 300 clamps to 255, so colour
                // 0x12345678 becomes 0xFF345678.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    int color = getColor();
                    PointF point = GraphicsUtils.POINT;
                    setColor((Math.max(0, Math.min(255, value)) << 24) | (color & 0xffffff));
                } else {
                    PointF point = GraphicsUtils.POINT;
                    super.setAlpha(Math.max(0, Math.min(255, value)));
                }
                return;
            default:
                super.setAlpha(value);
                return;
        }
    }

    @Override
    public void setTextLocales(LocaleList locales) {
        switch (mode) {
            case 0:
                // Mode 0 drops the locales, so the paint keeps whatever text locales it already
                // had.
                break;
            default:
                super.setTextLocales(locales);
                break;
        }
    }

    private final void applyLocales(LocaleList locales) {
    }
}
