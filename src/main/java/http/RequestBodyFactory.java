/*
 * Builds okhttp3 bodies from text or a file and wraps each one in the app's RequestBody. A null
 * MediaType is passed on as no content type.
 */
package http;

import java.io.File;

/** OkHttp's RequestBody.create under the app's name. */
public final class RequestBodyFactory {
    private RequestBodyFactory() {
    }

    public static RequestBody create(MediaType type, String content) {
        return new RequestBody(okhttp3.RequestBody.create(type != null ? type.media : null, content));
    }

    public static RequestBody create(MediaType type, File file) {
        return new RequestBody(okhttp3.RequestBody.create(type != null ? type.media : null, file));
    }
}
