package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/**
 * The ContentBuilder used below API 31: the caller sets clip and source, the rest comes through
 * the setters.
 */
public final class LegacyContentBuilder implements ContentBuilder {
    public ClipData clip;
    public int source;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri uri) {
        this.linkUri = uri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public ContentInfo build() {
        return new ContentInfo(this);
    }
}
