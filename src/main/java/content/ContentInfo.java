package content;

import contentinfo.EventCallback;

/**
 * Content handed to a view, as built by a ContentBuilder (androidx ContentInfoCompat, renamed).
 */
public class ContentInfo {
    public final EventCallback compat;

    public ContentInfo(EventCallback compat) {
        this.compat = compat;
    }
}
