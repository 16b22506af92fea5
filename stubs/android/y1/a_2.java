package y1;

import java.util.HashMap;
import java.util.Map;

/** ExoPlayer 2.14's HttpDataSource.RequestProperties (stand-in): j the headers, k their last snapshot (cleared on change). */
public final class a_2 {
    public final int kind;
    public final Map<String, String> j = new HashMap<>();
    public Map<String, String> k;

    public a_2(int kind) {
        this.kind = kind;
    }

    public synchronized Map<String, String> snapshot() {
        if (k == null) {
            k = new HashMap<>(j);
        }
        return k;
    }
}
