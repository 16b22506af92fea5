package l7;

import app.channel.StubCallbacks;

/**
 * The common queries (ThreeTen's TemporalQueries): a zone id, b chronology, c precision, d zone,
 * e offset, f local date, g local time. All but g ask the temporal itself (StubCallbacks kind 18);
 * g reads the nano of day.
 */
public final class n_2 {
    public static final o_2 a = new StubCallbacks(18);
    public static final o_2 b = new StubCallbacks(18);
    public static final o_2 c = new StubCallbacks(18);
    public static final o_2 d = new StubCallbacks(18);
    public static final o_2 e = new StubCallbacks(18);
    public static final o_2 f = new StubCallbacks(18);
    public static final o_2 g = new StubCallbacks(0);

    private n_2() {
    }
}
