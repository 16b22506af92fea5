package app.anim;

import android.graphics.ColorFilter;
import android.graphics.PointF;

/**
 * Keys of the value callbacks that the content copies accept. The copies compare the key they
 * are given (typed ColorFilter there) with these, so the keys are held as Object; their values
 * are Lottie's own keys.
 */
public final class LottieProperty {
    public static final Object REPEATER_COPIES = com.airbnb.lottie.LottieProperty.REPEATER_COPIES;
    public static final Object REPEATER_OFFSET = com.airbnb.lottie.LottieProperty.REPEATER_OFFSET;
    // Lottie 3.4 has no key for a shape's path, so the copies get one of their own.
    public static final Object PATH_DATA = new Object();
    public static final PointF POSITION = com.airbnb.lottie.LottieProperty.POSITION;
    public static final ColorFilter COLOR_FILTER = com.airbnb.lottie.LottieProperty.COLOR_FILTER;

    private LottieProperty() {
    }
}
