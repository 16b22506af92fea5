package f3;

/** ExoPlayer 2.14's MediaMetadata (stand-in): e is the empty one. */
public final class F_2 {
    public static final F_2 e = new F_2(null);
    public final String title;

    public F_2(String title) {
        this.title = title;
    }
}
