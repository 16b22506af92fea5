package F3;

/** ExoPlayer 2.14's MaskingTimeline (stand-in): one window for one media source, its duration unknown until loaded. */
public final class k_2 {
    public long durationUs = -9223372036854775807L;
}
