package f3;

/** ExoPlayer 2.14's MediaSourceInfoHolder (stand-in), also the playing period's id: a the uid, b the timeline. */
public final class q_2 {
    public final Object a;
    public final F3.k_2 b;

    public q_2(Object uid, F3.k_2 timeline) {
        this.a = uid;
        this.b = timeline;
    }
}
