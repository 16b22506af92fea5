package app.widget;

import java.util.List;

/** ExoPlayer's Subtitle: cues at a time, event count, event time and next event index. */
public interface OfferInfo {
    List getItems(long timeUs);

    int getTrackType();

    long getLength(int index);

    int available(long timeUs);
}
