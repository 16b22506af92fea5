package calls;

import http.HttpResponse;
import http.ResponseBody;

/** Retrofit's Response under the app's name: the raw reply, its body and its error body. */
public final class Response {
    public final HttpResponse raw;
    /** The converted body (a String, or a ResponseBody for streamed calls); null unless 2xx. */
    public final Object body;
    public final ResponseBody errorBody;

    Response(retrofit2.Response<?> response) {
        this.raw = new HttpResponse(response.raw());
        Object value = response.body();
        this.body = value instanceof okhttp3.ResponseBody ? new ResponseBody((okhttp3.ResponseBody) value) : value;
        this.errorBody = response.errorBody() != null ? new ResponseBody(response.errorBody()) : null;
    }
}
