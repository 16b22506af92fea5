package f3;

/** ExoPlayer 2.14's MediaItem.ClippingProperties (stand-in): the clip's end, Long.MIN_VALUE for none. */
public final class B_2 {
    public final long endPositionMs;

    public B_2(long endPositionMs) {
        this.endPositionMs = endPositionMs;
    }
}
