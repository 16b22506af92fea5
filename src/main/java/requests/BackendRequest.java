package requests;

import java.net.URL;

import batches.EventBatch;

/** Data transport: one upload (target, API key, batch). */
public final class BackendRequest {
    public final URL url;
    public final String apiKey;
    public final EventBatch batch;

    public BackendRequest(URL url, String apiKey, EventBatch batch) {
        this.url = url;
        this.apiKey = apiKey;
        this.batch = batch;
    }
}
