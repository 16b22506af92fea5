/*
 * Thin static wrappers over the platform ContentInfo.Builder: createBuilder makes a builder from a
 * clip and a source, each setter changes that builder in place, and the caller builds it.
 */
package platform;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * The platform ContentInfo.Builder calls, from API 31.
 */
public final class ContentInfoApi31 {
    /**
     * Holds only static calls, so it is never instantiated.
     */
    private ContentInfoApi31() {
    }

    public static ContentInfo.Builder createBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }
}
