package f3;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;

import T3.k_2;
import T3.w_2;

/**
 * ExoPlayer 2.14's ExoPlayerImpl (stand-in): z the playback info, l the playlist, w its shuffle order, r the
 * operations the internal player h has not acknowledged, v the seek parameters, i_2 the listeners, f the handler
 * for playback info updates, n the analytics collector, p the bandwidth meter. K applies a new playback info and
 * tells the listeners what changed.
 */
public final class r_2 {
    public Y_2 v = Y_2.d;
    public final x_2 h;
    public final k_2 i_2;
    public final w_2 f;
    public final g3.b_2 n;
    public final S3.m_2 p = new S3.m_2();
    public O_2 z = new O_2();
    public int r;
    public final ArrayList<q_2> l = new ArrayList<>();
    public final boolean m = true;
    public F3.N_2 w = new F3.N_2(0);
    private boolean playWhenReady;
    private int windowIndex;
    private long positionMs;
    private long positionSetAtMs = SystemClock.elapsedRealtime();

    public r_2(R3.j_2 trackSelector, g3.b_2 analyticsCollector, Looper looper) {
        this.h = new x_2(this, looper);
        trackSelector.a = h;
        this.i_2 = new k_2(looper, (listener, flags) -> { });
        this.f = new w_2(new Handler(looper));
        this.n = analyticsCollector;
    }

    public void B(S_2 listener) {
        i_2.d.add(new T3.j_2(listener));
    }

    public int D() {
        return windowIndex;
    }

    /** The position in the current window (ms); it runs on while ready and playing. */
    public long n() {
        if (z.e == 3 && playWhenReady) {
            return positionMs + SystemClock.elapsedRealtime() - positionSetAtMs;
        }
        return positionMs;
    }

    /** The current item's duration (ms), unset while unknown. */
    public long duration() {
        if (windowIndex < 0 || windowIndex >= l.size() || l.get(windowIndex).b == null
                || l.get(windowIndex).b.durationUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        return l.get(windowIndex).b.durationUs / 1000;
    }

    public boolean playWhenReady() {
        return playWhenReady;
    }

    /** Removes the playlist items before toIndex. */
    public void I(int toIndex) {
        for (int index = toIndex - 1; index >= 0; index--) {
            l.remove(index);
        }
        w = new F3.N_2(w.length - toIndex);
    }

    /** The window and position (ms) to start at; an unset position starts at 0. */
    public Pair<Integer, Long> E(W_2 timeline, int windowIndex, long positionMs) {
        return Pair.create(windowIndex, positionMs == -9223372036854775807L ? 0L : positionMs);
    }

    /** The playback info on the new timeline, at the given window and position. */
    public O_2 H(O_2 playbackInfo, W_2 timeline, Pair<Integer, Long> position) {
        O_2 masked = playbackInfo.f(playbackInfo.e);
        masked.a = timeline;
        int index = position.first;
        masked.b = index >= 0 && index < timeline.items.size() ? timeline.items.get(index) : new q_2(new Object(), null);
        masked.s = e_2.a(position.second);
        windowIndex = index;
        positionMs = position.second;
        positionSetAtMs = SystemClock.elapsedRealtime();
        return masked;
    }

    public long C(O_2 playbackInfo) {
        return playbackInfo.s;
    }

    public void K(O_2 playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed,
                  boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs,
                  int ignored) {
        O_2 previous = z;
        boolean wasPlaying = previous.e == 3 && playWhenReady;
        z = playbackInfo;
        notifyChanges(previous, playWhenReady, wasPlaying);
    }

    /** Stops; reset also empties the playlist. The error, if any, is reported. */
    public void J(boolean reset, i error) {
        if (reset) {
            I(l.size());
        }
        O_2 stopped = z.f(1).e(error);
        if (reset) {
            stopped.a = new W_2(new ArrayList<>(), w);
        }
        r++;
        h.o.c(6);
        K(stopped, 0, 1, false, false, 4, -9223372036854775807L, -1);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        boolean wasPlayWhenReady = this.playWhenReady;
        boolean wasPlaying = z.e == 3 && wasPlayWhenReady;
        positionMs = n();
        positionSetAtMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        notifyChanges(z, wasPlayWhenReady, wasPlaying);
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
        positionSetAtMs = SystemClock.elapsedRealtime();
    }

    /** The internal player's answer to prepare: ready, or failed with the error. */
    void onLoaded(i error) {
        if (z.e != 2) {
            return;
        }
        positionSetAtMs = SystemClock.elapsedRealtime();
        K(error == null ? z.f(3) : z.e(error).f(1), 0, 1, false, false, 4, -9223372036854775807L, -1);
    }

    private void notifyChanges(O_2 previous, boolean previousPlayWhenReady, boolean wasPlaying) {
        boolean isPlaying = z.e == 3 && playWhenReady;
        for (T3.j_2 holder : i_2.d) {
            if (holder.d) {
                continue;
            }
            if (z.error != null && z.error != previous.error) {
                holder.a.t(z.error);
            }
            if (z.e != previous.e || playWhenReady != previousPlayWhenReady) {
                holder.a.p(z.e, playWhenReady);
            }
            if (z.e != previous.e) {
                holder.a.d(z.e);
            }
            if (isPlaying != wasPlaying) {
                holder.a.v(isPlaying);
            }
        }
    }
}
