package S3;

import java.util.concurrent.CopyOnWriteArrayList;

/** ExoPlayer 2.14's BandwidthMeter.EventListener.EventDispatcher (stand-in): j the listeners, each an S3.d. */
public final class n_2 {
    public final CopyOnWriteArrayList<d> j = new CopyOnWriteArrayList<>();
}
