package S3;

/** ExoPlayer 2.14's BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener (stand-in): b the listener, c released. */
public final class d {
    public final Object b;
    public boolean c;

    public d(Object listener) {
        this.b = listener;
    }
}
