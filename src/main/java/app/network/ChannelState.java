/*
 * Holds shared state of three kinds: a lazily created process-wide instance with a channel list,
 * an empty channel list and a helper; a fixed array of audio processors; and transport settings
 * that build copies into a new TransportContext.
 */
package app.network;

import audio.AudioProfile;

import contexts.TransportContext;

import priority.EventPriority;

import java.util.ArrayList;

/**
 * Three roles: the radio channel store (getInstance: the channel list a helper fills), ExoPlayer's
 * audio processor chain (made with its processors) and data transport's context builder
 * (TransportContext.builder()).
 */
public final class ChannelState {
    private static ChannelState instance;

    public final AudioProfile[] processors;
    public Object helper;
    public Object channelList;
    public ArrayList channels;
    public String backendName;
    public EventPriority priority;
    public byte[] extras;

    public ChannelState(AudioProfile[] processors) {
        this.processors = processors;
    }

    /**
     * Synchronized so that two threads calling it at once cannot both see null and create two
     * instances.
     */
    public static synchronized ChannelState getInstance() {
        if (instance == null) {
            instance = new ChannelState(new AudioProfile[0]);
            instance.channelList = new app.channels.ChannelList();
            instance.channels = new ArrayList();
            instance.helper = new app.shape.AppHelper(0);
        }
        return instance;
    }

    public ChannelState setBackendName(String backendName) {
        this.backendName = backendName;
        return this;
    }

    /**
     * Each call makes a fresh context from the fields' current values; the extras array reference
     * is shared with the context, not duplicated.
     */
    public TransportContext build() {
        TransportContext context = new TransportContext();
        context.backendName = backendName;
        context.priority = priority;
        context.extras = extras;
        return context;
    }
}
