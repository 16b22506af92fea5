package app.player;

/** ExoPlayer's MediaSourceList.MediaSourceHolder: a source's timeline. */
public final class MediaSourceHolder {
    public Timeline timeline;
}
