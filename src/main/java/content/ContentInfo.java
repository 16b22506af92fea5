package content;

import android.content.ClipData;

import contentinfo.EventCallback;

/**
 * Content handed to a view, as built by a ContentBuilder (androidx ContentInfoCompat, renamed):
 * from API 31 the platform's ContentInfo (compat), before it the clip and its source.
 */
public class ContentInfo {
    public final EventCallback compat;
    public final ClipData clip;
    public final int source;

    public ContentInfo(EventCallback compat) {
        this.compat = compat;
        this.clip = compat.info.getClip();
        this.source = compat.info.getSource();
    }

    public ContentInfo(LegacyContentBuilder builder) {
        this.compat = null;
        this.clip = builder.clip;
        this.source = builder.source;
    }
}
