package sinks;

/** Okio's blackhole: drops every write. */
public class DiscardingSink implements DataSink {
    @Override
    public void write(byte[] data, int offset, int length) {
    }

    @Override
    public void close() {
    }
}
