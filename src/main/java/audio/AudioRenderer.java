/*
 * Holds the parts the renderer is built from: its context, a handler, the player listener and the
 * AudioSinkRenderer with output capabilities and processor chain; the constructor only stores
 * them.
 */
package audio;

import android.content.Context;
import android.os.Handler;
import player.MediaRenderer;
import player.PlayerListener;

/** ExoPlayer's MediaCodecAudioRenderer. */
public final class AudioRenderer implements MediaRenderer {
    public final Context context;
    public final Handler handler;
    public final PlayerListener listener;
    public final AudioSinkRenderer sink;

    public AudioRenderer(Context context, Handler handler, PlayerListener listener, AudioSinkRenderer sink) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        this.sink = sink;
    }
}
