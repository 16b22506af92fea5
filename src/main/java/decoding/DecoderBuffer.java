package decoding;

import java.nio.ByteBuffer;

/** Media decoder input buffer: flags and data. */
public class DecoderBuffer {
    public int flags;
    public ByteBuffer data;
}
