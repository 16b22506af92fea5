package app.channels;

/** A channel's programme: title, text, image and times. */
public final class ChannelEntry {
    public String title;
    public String descriptionText;
    public String thumbnailUrl;
    public String start;
    public String end;
}
