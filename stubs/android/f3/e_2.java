package f3;

/** ExoPlayer 2.14's C (stand-in): a converts milliseconds to microseconds, keeping the unset and end values. */
public final class e_2 {
    private e_2() {
    }

    public static long a(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
