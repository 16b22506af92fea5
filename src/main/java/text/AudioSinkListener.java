package text;

import java.util.List;

/** ExoPlayer's Subtitle: event-time count, next event index, event time and the cues at a time. */
public interface AudioSinkListener {
    int getType();

    int getCount(long timeUs);

    long getTimeout(int index);

    List getItems(long timeUs);
}
