/*
 * Checked IOException subtype that carries a message but no cause.
 */
package S3;

import java.io.IOException;

/** ExoPlayer's ParserException. */
public class b_2 extends IOException {
    public b_2(String message) {
        super(message);
    }
}
