package F3;

/**
 * ExoPlayer 2.14's ProgressiveMediaSource.Factory (stand-in): a the data source factory, b the extractor factory,
 * d the load error policy, e the bytes between checks for cancellation.
 */
public final class F_2 {
    public final S3.i a;
    public final D2.d b;
    public final b4.g_2 d = new b4.g_2();
    public final int e = 1024 * 1024;

    public F_2(S3.i dataSourceFactory, l3.g_2 extractorsFactory) {
        this.a = dataSourceFactory;
        this.b = new D2.d(extractorsFactory);
    }
}
