package app.extract;

/** ExoPlayer's SeekMap: the duration and whether it can seek. */
public interface PositionMap {
    long getDurationUs();

    boolean isSeekable();
}
