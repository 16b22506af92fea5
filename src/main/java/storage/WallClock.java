package storage;

/** Data transport clock: the wall time in milliseconds. */
public class WallClock {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
