package app.video;

/** ExoPlayer's SimpleExoPlayer component listener: the player it reports for. */
public final class VideoEventListener {
    public app.player.PlayerWrapper player;
}
