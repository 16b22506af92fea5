/*
 * Forwards writes and close directly to a wrapped OutputStream. kind and timeout are only stored
 * here.
 */
package sinks;

import java.io.IOException;
import java.io.OutputStream;

/** Okio's sink over an OutputStream (kind 1). */
public class StreamSink implements DataSink {
    public final int kind;
    private final OutputStream out;
    public final WriteTimeout timeout;

    public StreamSink(int kind, OutputStream out, WriteTimeout timeout) {
        this.kind = kind;
        this.out = out;
        this.timeout = timeout;
    }

    @Override
    public void write(byte[] data, int offset, int length) throws IOException {
        // Nothing is buffered, so each write goes straight to the stream, and its IOException
        // propagates unchanged.
        out.write(data, offset, length);
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
