package app.player;

/** ExoPlayer's Timeline: its periods, looked up by uid. */
public class Timeline {
    public boolean isEmpty() {
        return true;
    }

    public Period getPeriodByUid(Object uid, Period period) {
        return period;
    }
}
