package audio;

import app.network.ChannelState;

/** ExoPlayer's DefaultAudioSink: the output capabilities and the audio processor chain. */
public final class AudioSinkRenderer {
    public final OutputCapabilities capabilities;
    public final ChannelState processors;

    public AudioSinkRenderer(OutputCapabilities capabilities, ChannelState processors) {
        this.capabilities = capabilities;
        this.processors = processors;
    }
}
