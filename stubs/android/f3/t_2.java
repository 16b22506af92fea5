package f3;

import java.util.List;

/** ExoPlayer 2.14's MediaSourceListUpdateMessage (stand-in): the new items, where to start. */
public final class t_2 {
    public final List<L> holders;
    public final F3.N_2 shuffleOrder;
    public final int windowIndex;
    public final long positionUs;

    public t_2(List<L> holders, F3.N_2 shuffleOrder, int windowIndex, long positionUs) {
        this.holders = holders;
        this.shuffleOrder = shuffleOrder;
        this.windowIndex = windowIndex;
        this.positionUs = positionUs;
    }
}
