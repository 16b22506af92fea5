package g3;

/** ExoPlayer 2.14's AnalyticsListener.EventTime (stand-in): when the event happened. */
public final class c_2 {
    public final long realtimeMs;

    public c_2(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
