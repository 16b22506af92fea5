package F3;

/** ExoPlayer 2.14's BaseMediaSource (stand-in): n is the source's timeline. */
public abstract class a_2 {
    public k_2 n = new k_2();
}
