package f3;

/** ExoPlayer 2.14's AudioBecomingNoisyManager (stand-in): c stops pausing the player when headphones are unplugged. */
public final class a_2 {
    public boolean enabled;

    public void c() {
        enabled = false;
    }
}
