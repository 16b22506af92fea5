package contentinfo;

import android.view.ContentInfo;

/**
 * The platform ContentInfo behind a content.ContentInfo on API 31 and later.
 */
public final class EventCallback {
    public final ContentInfo info;

    public EventCallback(ContentInfo info) {
        this.info = info;
    }
}
