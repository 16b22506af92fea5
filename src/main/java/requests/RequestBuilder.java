/*
 * Pairs an OkHttp request builder with a header list and turns both into the app's HttpRequest.
 */
package requests;

import http.HeaderList;
import http.HttpRequest;

import okhttp3.Request;

/** OkHttp's Request.Builder under the app's name. */
public final class RequestBuilder {
    private final Request.Builder builder;
    public final Object headers;

    public RequestBuilder(Request.Builder builder, HeaderList headers) {
        this.builder = builder;
        this.headers = headers;
    }

    public HttpRequest build() {
        // headers is declared Object, so it is cast back to HeaderList; its built headers go into
        // the builder before the OkHttp request is built and wrapped.
        return new HttpRequest(builder.headers(((HeaderList) headers).build()).build());
    }
}
