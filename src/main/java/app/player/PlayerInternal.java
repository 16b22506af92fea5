package app.player;

/** ExoPlayer's ExoPlayerImplInternal. */
public final class PlayerInternal {
}
