package h7;

import java.time.LocalTime;

/**
 * A time of day (ThreeTen's LocalTime), over java.time's.
 */
public final class i {
    public final LocalTime time;

    public i(LocalTime time) {
        this.time = time;
    }

    public static i o(long nanoOfDay) {
        return new i(LocalTime.ofNanoOfDay(nanoOfDay));
    }
}
