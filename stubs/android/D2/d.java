package D2;

/** ExoPlayer 2.14's ProgressiveMediaExtractor.Factory (stand-in) over the extractors factory. */
public final class d {
    public final l3.g_2 extractorsFactory;

    public d(l3.g_2 extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }
}
