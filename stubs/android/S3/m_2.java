package S3;

/** ExoPlayer 2.14's DefaultBandwidthMeter (stand-in): b dispatches its events. */
public final class m_2 {
    public final n_2 b = new n_2();
}
