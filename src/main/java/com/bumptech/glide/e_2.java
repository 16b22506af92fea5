package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.os.Trace;

/**
 * Outlined helpers of the libraries: x whether tracing is on, c opening a trace section, i the
 * value at a fraction of the way between two values, t the screen's height in pixels, q dp in pixels.
 */
public final class e_2 {
    private e_2() {
    }

    public static boolean x() {
        return Trace.isEnabled();
    }

    public static void c(String sectionName) {
        Trace.beginSection(sectionName);
    }

    /** start + fraction * (end - start): 0.5 of the way from 0 to 20 is 10. */
    public static float i(float fraction, float start, float end) {
        return start + fraction * (end - start);
    }

    /** The screen's height in pixels, the height a bottom sheet opens to. */
    public static int t() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** dp in pixels on the context's screen: 3 dp at density 2 gives 6. */
    public static float q(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
