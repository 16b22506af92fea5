package f3;

/** ExoPlayer 2.14's ExoPlaybackException (stand-in): type 0 source, 3 unexpected; the cause says why. */
public final class i extends Exception {
    public final int type;
    public final String rendererName;
    public final int rendererIndex;
    public final Object rendererFormat;
    public final int rendererFormatSupport;
    public final boolean isRecoverable;

    /**
     * The constructor is public here, while the library keeps its constructors private behind
     * static factory methods such as createForSource.
     */
    public i(int type, Throwable cause, String message, String rendererName, int rendererIndex, Object rendererFormat,
             int rendererFormatSupport, boolean isRecoverable) {
        super(message, cause);
        this.type = type;
        this.rendererName = rendererName;
        this.rendererIndex = rendererIndex;
        this.rendererFormat = rendererFormat;
        this.rendererFormatSupport = rendererFormatSupport;
        this.isRecoverable = isRecoverable;
    }
}
