package buffer;

import okio.Buffer;

/** Okio's Buffer under the app's name. */
public final class BufferWriter {
    public final Buffer buffer = new Buffer();

    public String readText() {
        return buffer.readUtf8();
    }
}
