package H3;

import java.util.List;

/**
 * Subtitle cues over time (ExoPlayer's Subtitle): B event count, m cues at a time, t event time
 * by index, d index of the next event after a time.
 */
public interface e_2 {
    int B();

    List<b_2> m(long timeUs);

    long t(int index);

    int d(long timeUs);
}
