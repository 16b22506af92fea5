package f3;

/**
 * ExoPlayer 2.14's AudioFocusManager (stand-in): no audio attributes are set, so focus is never requested; c(state,
 * playWhenReady) gives 1 (play when ready) or -1 (do not play), a() gives up focus, c the player to tell.
 */
public final class c_2 {
    public Object c;

    public c_2(Object playerControl) {
        this.c = playerControl;
    }

    public int c(int playbackState, boolean playWhenReady) {
        return playWhenReady ? 1 : -1;
    }

    public void a() {
    }
}
