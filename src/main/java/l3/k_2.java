package l3;

/**
 * Receives what an extractor finds (ExoPlayer's ExtractorOutput): i end of tracks, j a track
 * output, n the seek map.
 */
public interface k_2 {
    void i();

    v_2 j(int id, int type);

    void n(s_2 seekMap);
}
