package app.player;

/** ExoPlayer's PlaylistTimeline: one child timeline per media source. */
public final class PlaylistTimeline extends Timeline {
    public final Timeline[] timelines;

    public PlaylistTimeline(Timeline[] timelines) {
        this.timelines = timelines;
    }

    @Override
    public boolean isEmpty() {
        return timelines.length == 0;
    }
}
