package f3;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import T3.w_2;

/**
 * ExoPlayer 2.14's ExoPlayerImplInternal (stand-in): o takes the player's messages on the application thread
 * (0 prepare, 5 seek parameters, 6 stop, 10 reselect tracks, 17 new playlist). Preparing opens the current item's URL
 * on a loading thread, with the data source factory's user agent, timeouts and request properties: a 2xx answer makes
 * the player ready, any other code fails it with S3.u_2 as the cause. No renderers decode the stream here.
 */
public final class x_2 {
    public final w_2 o;
    private final r_2 player;
    private List<L> holders;
    private Y_2 seekParameters = Y_2.d;
    private Thread loader;
    private boolean released;
    private int generation;

    public x_2(r_2 player, Looper looper) {
        this.player = player;
        // Messages run on the looper passed in, which is the application's, not on a playback
        // thread of their own as in the library. Seek parameters are only stored, and messages not
        // listed here, 10 among them, do nothing.
        this.o = new w_2(new Handler(looper, message -> {
            switch (message.what) {
                case 0:
                    prepare();
                    break;
                case 5:
                    seekParameters = (Y_2) message.obj;
                    break;
                case 6:
                    stopLoading();
                    break;
                case 17:
                    holders = ((t_2) message.obj).holders;
                    break;
                default:
                    break;
            }
            return true;
        }));
    }

    private void prepare() {
        stopLoading();
        int windowIndex = player.D();
        if (released || holders == null || windowIndex < 0 || windowIndex >= holders.size()
                || !(holders.get(windowIndex).a instanceof F3.G_2)) {
            return;
        }
        F3.G_2 source = (F3.G_2) holders.get(windowIndex).a;
        Handler callback = new Handler(Looper.myLooper());
        int load = ++generation;
        loader = new Thread(() -> {
            i error = null;
            try {
                int code = open(source);
                if (code < 200 || code > 299) {
                    error = new i(0, new S3.u_2(code), null, null, -1, null, 4, false);
                }
            } catch (IOException e) {
                error = new i(0, e, null, null, -1, null, 4, false);
            }
            i result = error;
            callback.post(() -> {
                if (!released && load == generation) {
                    player.onLoaded(result);
                }
            });
        });
        loader.start();
    }

    private static int open(F3.G_2 source) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(source.mediaItem.playbackProperties.uri.toString())
                .openConnection();
        try {
            if (source.dataSourceFactory instanceof S3.r_2) {
                S3.r_2 factory = (S3.r_2) source.dataSourceFactory;
                connection.setConnectTimeout(factory.i);
                connection.setReadTimeout(factory.j);
                if (factory.l != null) {
                    connection.setRequestProperty("User-Agent", factory.l);
                }
                if (factory.k instanceof y1.a_2) {
                    for (Map.Entry<String, String> header : ((y1.a_2) factory.k).snapshot().entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    private void stopLoading() {
        generation++;
        if (loader != null) {
            loader.interrupt();
            loader = null;
        }
    }

    /** Releases the loading thread; true once released. */
    public boolean u() {
        // Returns true at once, where the library waits for its playback thread to finish
        // releasing and can return false on a timeout.
        released = true;
        stopLoading();
        return true;
    }
}
