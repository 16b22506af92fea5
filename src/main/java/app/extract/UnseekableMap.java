/*
 * A PositionMap for media of known length that cannot seek; the duration is fixed at construction.
 */
package app.extract;

/** ExoPlayer's SeekMap.Unseekable: a fixed duration, no seeking. */
public final class UnseekableMap implements PositionMap {
    public final long durationUs;

    public UnseekableMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        // Reports false whatever the duration is.
        return false;
    }
}
