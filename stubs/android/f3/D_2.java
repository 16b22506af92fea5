package f3;

import android.net.Uri;

import java.util.List;

/** ExoPlayer 2.14's MediaItem.PlaybackProperties (stand-in): the URI and its extras. */
public final class D_2 {
    public final Uri uri;
    public final String mimeType;
    public final Object drmConfiguration;
    public final List streamKeys;
    public final List subtitles;

    /**
     * Lacks ExoPlayer's adsConfiguration, customCacheKey and tag, and its value-based equals.
     */
    public D_2(Uri uri, String mimeType, Object drmConfiguration, List streamKeys, List subtitles) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfiguration = drmConfiguration;
        this.streamKeys = streamKeys;
        this.subtitles = subtitles;
    }
}
