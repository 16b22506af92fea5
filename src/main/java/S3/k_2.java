package S3;

import java.io.EOFException;
import java.io.InterruptedIOException;

/** ExoPlayer's ExtractorInput: g reads fully into a buffer, i skips fully. */
public interface k_2 {
    boolean g(byte[] target, int offset, int length, boolean allowEndOfInput) throws EOFException, InterruptedIOException;

    boolean i(int length, boolean allowEndOfInput) throws EOFException, InterruptedIOException;
}
