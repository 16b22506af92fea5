package app.player;

/** ExoPlayer's ExoPlaybackException. */
public final class PlayerException extends Exception {
}
