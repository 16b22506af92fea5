package app.player;

import app.analytics.EventTime;

/** A player event to send: its time and error, or its reason code. */
public final class PlayerEventAction {
    public final EventTime time;
    public final Exception error;
    public final int reason;

    public PlayerEventAction(EventTime time, Exception error) {
        this.time = time;
        this.error = error;
        this.reason = 0;
    }

    public PlayerEventAction(int reason) {
        this.time = null;
        this.error = null;
        this.reason = reason;
    }
}
