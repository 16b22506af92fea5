package f3;

/** ExoPlayer 2.14's Player.PositionInfo (stand-in): the window and position of a discontinuity. */
public final class T_2 {
    public final int windowIndex;
    public final long positionMs;

    public T_2(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}
