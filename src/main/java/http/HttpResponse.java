package http;

/** OkHttp's Response under the app's name: wraps the real okhttp3.Response. */
public final class HttpResponse {
    public final int code;
    public final HeaderList headers;
    public final String message;
    public final HttpRequest request;
    public final ResponseBody body;
    /** The response that led to this one through a retry or redirect, or null. */
    public final HttpResponse priorResponse;

    public HttpResponse(okhttp3.Response response) {
        this.code = response.code();
        this.headers = new HeaderList(response.headers());
        this.message = response.message();
        this.request = new HttpRequest(response.request());
        this.body = response.body() != null ? new ResponseBody(response.body()) : null;
        this.priorResponse = response.priorResponse() != null ? new HttpResponse(response.priorResponse()) : null;
    }
}
