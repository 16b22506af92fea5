package f3;

/** ExoPlayer 2.14's SeekParameters (stand-in): c seeks to the closest sync point, d (the default) exactly. */
public final class Y_2 {
    public static final Y_2 c = new Y_2(true);
    public static final Y_2 d = new Y_2(false);
    public final boolean toSyncPoint;

    private Y_2(boolean toSyncPoint) {
        this.toSyncPoint = toSyncPoint;
    }
}
