/*
 * Forwards calls to one okhttp3 response body, whose content can be consumed only once, so choose
 * either source or string.
 */
package http;

import java.io.IOException;

import okio.BufferedSource;

/** OkHttp's ResponseBody under the app's name: wraps the real okhttp3.ResponseBody. */
public final class ResponseBody {
    private final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    /**
     * Makes a new MediaType wrapper on each call, and returns null when the response has no type.
     */
    public MediaType contentType() {
        okhttp3.MediaType media = body.contentType();
        return media != null ? new MediaType(media) : null;
    }

    public BufferedSource source() {
        return body.source();
    }

    public String string() throws IOException {
        return body.string();
    }

    public void close() {
        body.close();
    }
}
