package platform;

import android.os.Build;

/**
 * The device facts and the equality helper the ExoPlayer copies read (ExoPlayer's Util, renamed).
 */
public final class VersionInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String model = Build.MODEL;

    private VersionInfo() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
