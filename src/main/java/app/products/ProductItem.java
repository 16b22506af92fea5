/*
 * Reads image header bytes from a stream as whole buffers or signed and unsigned 16-bit values,
 * and can skip bytes; each call may throw IOException.
 */
package app.products;

import java.io.IOException;

/** Glide's ImageHeaderParser Reader over a stream. */
public interface ProductItem {
    int readFully(int length, byte[] buffer) throws IOException;

    short readShort() throws IOException;

    int readUnsignedShort() throws IOException;

    long skipBytes(long count) throws IOException;
}
