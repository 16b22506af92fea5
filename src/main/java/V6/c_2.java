package V6;

import sinks.DataSink;

/** OkHttp's Util.closeQuietly for the cache's sinks. */
public final class c_2 {
    private c_2() {
    }

    public static void c(DataSink sink) {
        try {
            sink.close();
        } catch (Exception ignored) {
        }
    }
}
