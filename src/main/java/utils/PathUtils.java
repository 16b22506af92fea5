package utils;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

import lazy.LazyValue;

/** Lottie's Utils: trims a path to a start, end and offset fraction. */
public final class PathUtils {
    public static final LazyValue pathCache = new LazyValue();

    private PathUtils() {
    }

    public static void applyTrim(Path path, float start, float end, float offset) {
        Utils.applyTrimPathIfNeeded(path, start, end, offset);
    }
}
