package app.player;

/** ExoPlayer's Timeline.Period: where the period starts in its window. */
public final class Period {
    public long positionInWindowUs;
}
