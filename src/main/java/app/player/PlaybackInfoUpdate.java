/*
 * Holds the playback state that travels with one update, along with its pending acknowledgement
 * count, discontinuity and play-when-ready reasons.
 */
package app.player;

/** ExoPlayer's ExoPlayerImplInternal.PlaybackInfoUpdate. */
public final class PlaybackInfoUpdate {
    public PlaybackInfo playbackInfo;
    public int operationAcks;
    public boolean positionDiscontinuity;
    public int discontinuityReason;
    public boolean hasPlayWhenReadyChangeReason;
    public int playWhenReadyChangeReason;
}
