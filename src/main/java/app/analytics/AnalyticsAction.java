package app.analytics;

import app.analytics.EventTime;

/** An analytics event to send: its time and error, or its reason code. */
public final class AnalyticsAction {
    public final EventTime time;
    public final Exception error;
    public final int reason;

    public AnalyticsAction(EventTime time, Exception error) {
        this.time = time;
        this.error = error;
        this.reason = 0;
    }

    public AnalyticsAction(int reason) {
        this.time = null;
        this.error = null;
        this.reason = reason;
    }
}
