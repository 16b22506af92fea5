package U6;

import app.json.InvoiceSync;
import app.network.ConnectivityMonitor;

import sinks.DataSink;

/** OkHttp's cache-request body: the sink that writes a cached response through its editor. */
public final class c_2 {
    public final ConnectivityMonitor request;
    public final DataSink sink;
    public final InvoiceSync editor;

    public c_2(ConnectivityMonitor request, DataSink sink, InvoiceSync editor) {
        this.request = request;
        this.sink = sink;
        this.editor = editor;
    }
}
