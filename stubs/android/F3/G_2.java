package F3;

import f3.E_2;

/** ExoPlayer 2.14's ProgressiveMediaSource (stand-in): one media item read through the data source factory. */
public final class G_2 extends a_2 {
    public final E_2 mediaItem;
    public final S3.i dataSourceFactory;
    public final D2.d extractorFactory;
    public final k3.g_2 drmSessionManager;
    public final b4.g_2 loadErrorPolicy;
    public final int continueLoadingCheckIntervalBytes;

    public G_2(E_2 mediaItem, S3.i dataSourceFactory, D2.d extractorFactory, k3.g_2 drmSessionManager,
               b4.g_2 loadErrorPolicy, int continueLoadingCheckIntervalBytes) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.extractorFactory = extractorFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorPolicy = loadErrorPolicy;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }
}
