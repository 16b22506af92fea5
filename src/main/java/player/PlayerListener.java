package player;

/** ExoPlayer's per-track-type event listener handed to a renderer. */
public interface PlayerListener {
}
