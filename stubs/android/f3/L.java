package f3;

/** ExoPlayer 2.14's MediaSourceList.MediaSourceHolder (stand-in): a the source, b its uid. */
public final class L {
    public final F3.a_2 a;
    public final Object b = new Object();
    public final boolean useLazyPreparation;

    public L(F3.a_2 mediaSource, boolean useLazyPreparation) {
        this.a = mediaSource;
        this.useLazyPreparation = useLazyPreparation;
    }
}
