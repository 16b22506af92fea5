package widget;

import java.lang.reflect.Method;

/**
 * The hidden View.computeFitSystemWindows method, looked up once (checked) and kept.
 */
public final class ViewUtilsCompat {
    public static boolean checked;
    public static Method computeMethod;

    private ViewUtilsCompat() {
    }
}
