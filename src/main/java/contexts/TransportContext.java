package contexts;

import app.network.ChannelState;

import priority.EventPriority;

/** Data transport: the backend, priority and extras a stored event goes out with. */
public final class TransportContext {
    public String backendName;
    public EventPriority priority;
    public byte[] extras;

    /** A builder of a context (ChannelState's builder role). */
    public static ChannelState builder() {
        return new ChannelState(null);
    }
}
