package k3;

/** ExoPlayer 2.14's DrmSessionManager (stand-in): a is the one for content without DRM. */
public final class g_2 {
    public static final g_2 a = new g_2();

    private g_2() {
    }
}
