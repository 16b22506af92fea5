package l3;

/**
 * Receives the samples of one track (ExoPlayer's TrackOutput).
 */
public interface v_2 {
}
