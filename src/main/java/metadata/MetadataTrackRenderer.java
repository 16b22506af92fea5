/*
 * A renderer that only stores the player listener and looper it was built with; no methods are
 * defined here.
 */
package metadata;

import android.os.Looper;
import player.MediaRenderer;
import player.PlayerListener;

/** ExoPlayer's MetadataRenderer. */
public final class MetadataTrackRenderer implements MediaRenderer {
    public final PlayerListener listener;
    public final Looper looper;

    public MetadataTrackRenderer(PlayerListener listener, Looper looper) {
        this.listener = listener;
        this.looper = looper;
    }
}
