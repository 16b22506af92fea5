/*
 * Keeps a builder copied from an okhttp3 Headers. add and removeAll change only that copy and
 * return this for chaining, and build makes new Headers from it.
 */
package http;

import okhttp3.Headers;

/** OkHttp's Headers.Builder under the app's name. */
public final class HeaderList {
    final Headers.Builder builder;

    HeaderList(Headers headers) {
        this.builder = headers.newBuilder();
    }

    public String get(String name) {
        return builder.get(name);
    }

    public HeaderList add(String name, String value) {
        builder.add(name, value);
        return this;
    }

    public Headers build() {
        return builder.build();
    }

    public HeaderList removeAll(String name) {
        builder.removeAll(name);
        return this;
    }
}
