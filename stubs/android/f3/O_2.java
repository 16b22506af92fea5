package f3;

import java.util.ArrayList;

/**
 * ExoPlayer 2.14's PlaybackInfo (stand-in): a the timeline, b the playing item, e the state (1 idle, 2 buffering,
 * 3 ready, 4 ended), s the position, q the buffered position, r the buffered duration (µs); copies change one value.
 */
public final class O_2 {
    public W_2 a = new W_2(new ArrayList<>(), new F3.N_2(0));
    public q_2 b = new q_2(new Object(), null);
    public int e = 1;
    public i error;
    public long q;
    public long r;
    public long s;

    private O_2 copy() {
        O_2 info = new O_2();
        info.a = a;
        info.b = b;
        info.e = e;
        info.error = error;
        info.q = q;
        info.r = r;
        info.s = s;
        return info;
    }

    public O_2 f(int playbackState) {
        O_2 info = copy();
        info.e = playbackState;
        return info;
    }

    public O_2 a(q_2 loadingPeriodId) {
        O_2 info = copy();
        info.b = loadingPeriodId;
        return info;
    }

    public O_2 e(i playbackError) {
        O_2 info = copy();
        info.error = playbackError;
        return info;
    }
}
