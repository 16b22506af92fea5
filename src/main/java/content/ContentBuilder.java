package content;

import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the content a view receives (androidx ContentInfoCompat.Builder, renamed).
 */
public interface ContentBuilder {
    void setLinkUri(Uri uri);

    void setExtras(Bundle extras);

    void setFlags(int flags);

    ContentInfo build();
}
