package app.channel;

/** A TV programme: its title, description, image and start and end times as the server sends them. */
public class ChannelEntry {
    public String title;
    public String description;
    public String imageUrl;
    public String start;
    public String end;
}
