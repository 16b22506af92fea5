package T3;

/** ExoPlayer 2.14's ListenerSet.IterationFinishedEvent (stand-in): told the flags of the events a listener got. */
public interface i {
    void e(Object listener, e_2 flags);
}
