package http;

import java.io.IOException;

/** OkHttp's Authenticator under the app's name: answers a 401 with a retried request, or throws. */
public interface AuthHandler {
    HttpRequest authenticate(HttpResponse response) throws IOException;
}
