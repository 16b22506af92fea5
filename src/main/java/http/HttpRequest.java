package http;

import requests.RequestBuilder;

/** OkHttp's Request under the app's name: wraps the real okhttp3.Request. */
public final class HttpRequest {
    public final okhttp3.Request request;
    public final HeaderList headers;
    /** The body when the app built it (RequestBodyFactory), else null. */
    public final RequestBody body;

    public HttpRequest(okhttp3.Request request) {
        this.request = request;
        this.headers = new HeaderList(request.headers());
        this.body = request.body() instanceof RequestBody ? (RequestBody) request.body() : null;
    }

    public RequestBuilder newBuilder() {
        return new RequestBuilder(request.newBuilder(), new HeaderList(request.headers()));
    }
}
