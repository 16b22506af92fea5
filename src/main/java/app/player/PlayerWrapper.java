package app.player;

/** ExoPlayer's SimpleExoPlayer: the core player it wraps. */
public final class PlayerWrapper {
    public PlayerCore core;
}
