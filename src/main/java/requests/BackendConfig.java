package requests;

import encoding.EncoderHolder;

/** Data transport backend settings: read timeout and the batch encoder. */
public final class BackendConfig {
    public final int readTimeout;
    public final EncoderHolder encoder;

    public BackendConfig(int readTimeout, EncoderHolder encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }
}
