package S3;

import java.io.EOFException;
import java.io.InterruptedIOException;

import T3.r_2;

/** ExoPlayer's WAV ChunkHeader: a the chunk id, b the chunk size. */
public final class w_2 {
    public final int a;
    public final long b;

    private w_2(int id, long size) {
        this.a = id;
        this.b = size;
    }

    /** Reads the 8-byte header: the id big-endian, the size little-endian and unsigned. */
    public static w_2 a(k_2 input, r_2 scratch) throws EOFException, InterruptedIOException {
        input.g(scratch.c, 0, 8, false);
        scratch.y(0);
        int id = scratch.d();
        long size = (scratch.i() & 0xFFFFL) | ((long) scratch.i() << 16);
        return new w_2(id, size);
    }
}
