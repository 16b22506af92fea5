package l3;

/**
 * Where a stream can be sought (ExoPlayer's SeekMap).
 */
public interface s_2 {
}
