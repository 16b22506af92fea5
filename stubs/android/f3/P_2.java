package f3;

/** ExoPlayer 2.14's PlaybackParameters (stand-in): the playback speed. */
public final class P_2 {
    public final float speed;

    public P_2(float speed) {
        this.speed = speed;
    }
}
