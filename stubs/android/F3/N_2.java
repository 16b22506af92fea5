package F3;

/** ExoPlayer 2.14's ShuffleOrder (stand-in, unshuffled): a returns the order with count more items. */
public final class N_2 {
    public final int length;

    public N_2(int length) {
        this.length = length;
    }

    public N_2 a(int count) {
        return new N_2(length + count);
    }
}
