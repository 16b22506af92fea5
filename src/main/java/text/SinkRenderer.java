/*
 * A MediaRenderer that holds the player listener and looper given at construction, and adds no
 * behaviour of its own.
 */
package text;

import android.os.Looper;
import player.MediaRenderer;
import player.PlayerListener;

/** ExoPlayer's TextRenderer. */
public final class SinkRenderer implements MediaRenderer {
    public final PlayerListener listener;
    public final Looper looper;

    public SinkRenderer(PlayerListener listener, Looper looper) {
        this.listener = listener;
        this.looper = looper;
    }
}
