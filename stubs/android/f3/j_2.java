package f3;

import java.util.concurrent.TimeoutException;

/** A player event for the listener set (stand-in): kind 0 reports that the release timed out; other kinds (11, released) carry nothing for a player listener. */
public final class j_2 {
    public final int kind;

    public j_2(int kind) {
        this.kind = kind;
    }

    public void invoke(Object listener) {
        if (kind == 0 && listener instanceof S_2) {
            ((S_2) listener).t(new i(3, new TimeoutException("Player release timed out."), null, null, -1, null, 4, false));
        }
    }
}
