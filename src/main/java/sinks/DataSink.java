package sinks;

import java.io.IOException;

/** Okio's Sink: bytes written to it go somewhere. */
public interface DataSink {
    void write(byte[] data, int offset, int length) throws IOException;

    void close() throws IOException;
}
