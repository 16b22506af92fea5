package app.media;

import app.ui.HomeFragment;

/** ExoPlayer's MediaCodecAudioRenderer: its event dispatcher. */
public class MediaRenderer {
    public final HomeFragment listener;

    public MediaRenderer(HomeFragment listener) {
        this.listener = listener;
    }
}
