package S3;

import java.io.IOException;

/** ExoPlayer 2.14's HttpDataSource.InvalidResponseCodeException (stand-in): i the HTTP response code. */
public final class u_2 extends IOException {
    public final int i;

    public u_2(int responseCode) {
        super("Response code: " + responseCode);
        this.i = responseCode;
    }
}
