/*
 * Wraps an editor's stream so that write and close never throw. An IOException marks the sink as
 * failed and detaches the editor instead.
 */
package diskcache;

import java.io.IOException;

import app.json.InvoiceSync;
import sinks.DataSink;
import sinks.StreamSink;

/** OkHttp's fault-hiding sink: a write error detaches the editor instead of reaching the writer. */
public class EditorSink implements DataSink {
    private final InvoiceSync editor;
    private final StreamSink delegate;
    public final int kind;
    private boolean hasErrors;

    public EditorSink(InvoiceSync editor, StreamSink delegate, int kind) {
        this.editor = editor;
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void write(byte[] data, int offset, int length) {
        // After a failure, writes are dropped silently, while close still reaches the delegate.
        if (hasErrors) return;
        try {
            delegate.write(data, offset, length);
        } catch (IOException e) {
            hasErrors = true;
            editor.detach();
        }
    }

    @Override
    public void close() {
        try {
            delegate.close();
        } catch (IOException e) {
            hasErrors = true;
            editor.detach();
        }
    }
}
