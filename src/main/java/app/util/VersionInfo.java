package app.util;

/** ExoPlayer's Util.SDK_INT. */
public final class VersionInfo {
    public static final int SDK_INT = android.os.Build.VERSION.SDK_INT;

    private VersionInfo() {
    }
}
