package endicon;

/** Material's end icon delegate (stand-in): what a tap on the end icon does. */
public interface IconHandler {
    void handleClick();
}
