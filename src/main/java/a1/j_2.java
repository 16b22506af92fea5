package a1;

import c1.z_2;

import java.io.IOException;

/**
 * Decodes a source into a resource (Glide's ResourceDecoder): b tells whether it handles the
 * source, a decodes it to the given size.
 */
public interface j_2 {
    z_2 a(Object source, int width, int height, h_2 options) throws IOException;

    boolean b(Object source, h_2 options) throws IOException;
}
