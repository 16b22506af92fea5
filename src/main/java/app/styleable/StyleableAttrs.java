package app.styleable;

import com.brilerix.internet.R;

/**
 * Attribute tables of the app's custom views, read by position. Each table's ids ascend, as
 * obtainStyledAttributes needs (see res/values/lib1.xml).
 */
public final class StyleableAttrs {
    // CircleTextView: progress colour, stroke width, max, progress, start angle, track colour,
    // track width. FontTextView reads position 0 as its font.
    public static final int[] textViewAttrs = {R.attr.arcColorOrFont, R.attr.arcWidth, R.attr.maxProgress,
            R.attr.progressValue, R.attr.startAngle, R.attr.trackPaintColor, R.attr.trackWidth};
    // RippleRelativeLayout: colour, duration, stroke width, count, scale, radius, style.
    public static final int[] rippleAttrs = {R.attr.rippleCircleColor, R.attr.rippleDuration, R.attr.rippleEdgeWidth,
            R.attr.rippleNumber, R.attr.rippleScale, R.attr.rippleSize, R.attr.rippleStyle};

    private StyleableAttrs() {
    }
}
