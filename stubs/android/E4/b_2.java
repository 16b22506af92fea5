package E4;

/** ExoPlayer 2.14's IllegalSeekPositionException (stand-in). */
public final class b_2 extends IllegalStateException {
}
