/*
 * Stamps events with the device's elapsed realtime, which keeps counting through deep sleep. It
 * keeps only the most recent event and video size, each call overwriting the last.
 */
package app.analytics;

import android.os.SystemClock;

import app.video.VideoSize;

/** ExoPlayer's AnalyticsCollector: stamps events and hands them to its listener. */
public class AnalyticsCollector {
    public Object lastEvent;
    public VideoSize videoSize;

    public EventTime createEventTime() {
        return new EventTime(SystemClock.elapsedRealtime());
    }

    public void sendEvent(EventTime time, int eventFlag, Object event) {
        lastEvent = event;
    }

    public void onVideoSizeChanged(VideoSize size) {
        videoSize = size;
    }
}
