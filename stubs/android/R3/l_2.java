package R3;

/** ExoPlayer 2.14's TrackSelectionArray (stand-in): the number of renderers. */
public final class l_2 {
    public final int length;

    public l_2(int length) {
        this.length = length;
    }
}
