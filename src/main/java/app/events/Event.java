package app.events;

/** One clickstream event waiting to be sent: its row id, when it was recorded (ms) and its JSON. */
public class Event {
    public long id;
    public long time;
    public String payload;
}
