/*
 * Keeps the player's current playback state together with its pending acknowledgement and
 * discontinuity values, masking position, media source holders and a single Period object.
 * updatePlaybackInfo replaces playbackInfo with the object it is given.
 */
package app.player;

import java.util.ArrayList;
import java.util.List;

/** ExoPlayer's ExoPlayerImpl: the playback state it applies updates to. */
public class PlayerImpl {
    public PlaybackInfo playbackInfo = new PlaybackInfo();
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyChangeReason;
    public int maskingWindowIndex;
    public long maskingWindowPositionMs;
    public final List mediaSourceHolders = new ArrayList();
    public final Period period = new Period();

    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed,
                                   boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs, int ignored) {
        this.playbackInfo = info;
    }
}
