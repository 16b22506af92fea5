package audio;

/** ExoPlayer's AudioCapabilities: the encodings and channel count the output supports. */
public final class OutputCapabilities {
    /** PCM 16-bit (encoding 2), stereo. */
    public static final OutputCapabilities DEFAULT = new OutputCapabilities(new int[] {2}, 8);
    /** PCM, AC-3 (5) and E-AC-3 (6), surround. */
    public static final OutputCapabilities SURROUND = new OutputCapabilities(new int[] {2, 5, 6}, 10);

    public final int[] encodings;
    public final int maxChannelCount;

    public OutputCapabilities(int[] encodings, int maxChannelCount) {
        this.encodings = encodings != null ? encodings : new int[0];
        this.maxChannelCount = maxChannelCount;
    }
}
