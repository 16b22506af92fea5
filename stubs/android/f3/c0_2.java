package f3;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.Surface;

/**
 * ExoPlayer 2.14's SimpleExoPlayer (stand-in): e the player it runs, k the analytics collector, l the noisy-audio
 * manager, m the audio focus manager, n the stream volume manager, r an audio track kept for its session id, t the
 * output surface. K sets play-when-ready, I seeks, G the state, F play-when-ready, H the suppression reason, p the
 * window, n the position and E the duration (ms).
 */
public final class c0_2 {
    public final Context context;
    public final r_2 e;
    public final g3.b_2 k = new g3.b_2();
    public final a_2 l = new a_2();
    public final c_2 m;
    public final d0_2 n;
    public AudioTrack r;
    public Surface t;

    public c0_2(Z builder) {
        this.context = builder.context;
        this.e = new r_2(builder.d, k, Looper.getMainLooper());
        this.m = new c_2(this);
        this.n = new d0_2(context);
    }

    /** Checks the call comes on the application thread; this player runs on the main looper and needs no check. */
    public void N() {
    }

    public void K(boolean playWhenReady) {
        N();
        int playerCommand = m.c(G(), playWhenReady);
        M(playerCommand, playWhenReady && playerCommand != 1 ? 2 : 1, playWhenReady);
    }

    public void M(int playerCommand, int reason, boolean playWhenReady) {
        e.setPlayWhenReady(playWhenReady && playerCommand != -1);
    }

    public void I(int windowIndex, long positionMs) {
        N();
        e.seekTo(windowIndex, positionMs);
    }

    public int G() {
        return e.z.e;
    }

    public boolean F() {
        return e.playWhenReady();
    }

    public int H() {
        return 0;
    }

    public int p() {
        return e.D();
    }

    public long n() {
        return e.n();
    }

    public long E() {
        return e.duration();
    }
}
