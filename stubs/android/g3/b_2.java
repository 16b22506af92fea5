package g3;

import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import T3.k_2;

/** ExoPlayer 2.14's AnalyticsCollector (stand-in): w stamps an event, l the last time of each event, m its listeners. */
public final class b_2 {
    public final SparseArray<c_2> l = new SparseArray<>();
    public final k_2 m = new k_2(Looper.getMainLooper(), (listener, flags) -> { });

    public c_2 w() {
        return new c_2(SystemClock.elapsedRealtime());
    }
}
