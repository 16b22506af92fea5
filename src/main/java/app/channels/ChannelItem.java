package app.channels;

import app.channel.ChannelEntry;

/** A radio channel: its stream, logo and current programme. */
public final class ChannelItem {
    public int id;
    public String title;
    public boolean comingSoon;
    public String streamUrl;
    public String logoUrl;
    public ChannelEntry program;
}
