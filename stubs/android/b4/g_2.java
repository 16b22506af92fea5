package b4;

/** ExoPlayer 2.14's DefaultLoadErrorHandlingPolicy (stand-in). */
public final class g_2 {
}
