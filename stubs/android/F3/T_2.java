package F3;

/** ExoPlayer 2.14's TrackGroupArray (stand-in): the number of track groups. */
public final class T_2 {
    public final int length;

    public T_2(int length) {
        this.length = length;
    }
}
