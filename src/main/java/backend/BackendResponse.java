package backend;

import java.net.URL;

/** Data transport: what the backend answered (status, redirect target, the wait before the next upload). */
public final class BackendResponse {
    public final int status;
    public final URL redirectUrl;
    public final long waitMillis;

    public BackendResponse(int status, URL redirectUrl, long waitMillis) {
        this.status = status;
        this.redirectUrl = redirectUrl;
        this.waitMillis = waitMillis;
    }
}
