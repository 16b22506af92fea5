/*
 * Passes content type, length and writing on to the wrapped okhttp3 body. OkHttp can therefore
 * send it like any body, while HttpRequest can still recognise it by its type.
 */
package http;

import buffer.BufferWriter;

import java.io.IOException;

import okio.BufferedSink;

/** OkHttp's RequestBody under the app's name: a real okhttp3.RequestBody delegating to one. */
public final class RequestBody extends okhttp3.RequestBody {
    private final okhttp3.RequestBody body;

    RequestBody(okhttp3.RequestBody body) {
        this.body = body;
    }

    @Override
    public okhttp3.MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }

    /**
     * Writes the body into the okio sink held by the writer.
     */
    public void writeTo(BufferWriter writer) throws IOException {
        body.writeTo(writer.buffer);
    }
}
