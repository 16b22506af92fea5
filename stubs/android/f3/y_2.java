package f3;

/** ExoPlayer 2.14's ExoPlayerLibraryInfo (stand-in): a names the registered modules. */
public final class y_2 {
    public static String a = "goog.exo.core";

    private y_2() {
    }
}
