package app.player;

import app.media.PeriodId;

/** ExoPlayer's PlaybackInfo: the timeline, the playing period and its positions. */
public final class PlaybackInfo {
    public Timeline timeline = new Timeline();
    public PeriodId periodId;
    public long startPositionUs;
    public long positionUs;
}
