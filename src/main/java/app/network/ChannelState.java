package app.network;

import audio.AudioProfile;

import java.util.ArrayList;

/**
 * Two roles: the radio channel store (getInstance: the channel list a helper fills) and ExoPlayer's
 * audio processor chain (made with its processors).
 */
public final class ChannelState {
    private static ChannelState instance;

    public final AudioProfile[] processors;
    public Object helper;
    public Object channelList;
    public ArrayList channels;

    public ChannelState(AudioProfile[] processors) {
        this.processors = processors;
    }

    public static synchronized ChannelState getInstance() {
        if (instance == null) {
            instance = new ChannelState(new AudioProfile[0]);
            instance.channelList = new app.channels.ChannelList();
            instance.channels = new ArrayList();
        }
        return instance;
    }
}
