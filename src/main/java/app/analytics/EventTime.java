package app.analytics;

/** ExoPlayer's AnalyticsListener.EventTime: when an event happened. */
public final class EventTime {
    public final long realtimeMs;

    public EventTime(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
