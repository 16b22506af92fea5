/*
 * Holds the context, handler and listener a video renderer is built with; the code here stores
 * them and never reads them.
 */
package video;

import android.content.Context;
import android.os.Handler;
import player.MediaRenderer;
import player.PlayerListener;

/** ExoPlayer's MediaCodecVideoRenderer. */
public final class VideoTrackRenderer implements MediaRenderer {
    public final Context context;
    public final Handler handler;
    public final PlayerListener listener;

    public VideoTrackRenderer(Context context, Handler handler, PlayerListener listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }
}
