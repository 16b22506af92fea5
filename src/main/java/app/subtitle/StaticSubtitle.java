package app.subtitle;

import H3.b_2;

import java.util.Collections;
import java.util.List;

import text.AudioSinkListener;

/**
 * A static source of subtitles with at most one cue, starting at time zero.
 */
public final class StaticSubtitle implements AudioSinkListener {

  public static final StaticSubtitle EMPTY = new StaticSubtitle();

  public final List<b_2> cues;

  /**
   * Constructs an instance that returns the given cue for every non-negative time.
   *
   * @param cue The cue.
   */
  public StaticSubtitle(b_2 cue) {
    cues = Collections.singletonList(cue);
  }

  // Constructor for EMPTY. The list of cues is empty.
  public StaticSubtitle() {
    cues = Collections.emptyList();
  }

  @Override
  public int getType() {
    return 1;
  }

  @Override
  public List<b_2> getItems(long timeUs) {
    // Negative times get no cues; from zero on, every time gets the same list.
    return timeUs >= 0 ? cues : Collections.emptyList();
  }

  @Override
  public long getTimeout(int index) {
    // Zero is the only event time; index 0 is the only value meant here.
    T3.a_2.e(index == 0);
    return 0;
  }

  @Override
  public int getCount(long timeUs) {
    // Before zero the next event is index 0; from zero on none follow, hence -1.
    return timeUs < 0 ? 0 : -1;
  }
}
