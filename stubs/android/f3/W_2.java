package f3;

import java.util.List;

/** ExoPlayer 2.14's PlaylistTimeline (stand-in): one window per playlist item; d the window count. */
public final class W_2 {
    public final List<q_2> items;
    public final F3.N_2 shuffleOrder;
    public final int d;

    public W_2(List<q_2> items, F3.N_2 shuffleOrder) {
        this.items = items;
        this.shuffleOrder = shuffleOrder;
        this.d = items.size();
    }

    public boolean o() {
        return d == 0;
    }

    /** The first window, -1 when empty; the order is never shuffled. */
    public int a(boolean shuffleModeEnabled) {
        return o() ? -1 : 0;
    }
}
