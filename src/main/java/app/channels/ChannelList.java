package app.channels;

import java.util.ArrayList;

/** The radio channels, as the channel list reply fills them. */
public final class ChannelList {
    public final ArrayList<ChannelItem> items = new ArrayList<>();
}
