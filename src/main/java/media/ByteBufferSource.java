/*
 * Serves a MediaDataSource's random reads from one ByteBuffer, moving the buffer's position to
 * each requested offset.
 */
package media;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

/** A MediaDataSource over a ByteBuffer (Glide's ByteBuffer video initializer). */
public final class ByteBufferSource extends MediaDataSource {
    private final ByteBuffer buffer;

    public ByteBufferSource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] out, int offset, int size) {
        // At or past the limit, -1 signals the end of the data.
        if (position >= buffer.limit()) {
            return -1;
        }
        buffer.position((int) position);
        // With limit 100, position 90 and size 32, only 10 bytes are copied and 10 is returned.
        int count = Math.min(size, buffer.remaining());
        buffer.get(out, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
    }
}
