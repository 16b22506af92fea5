package metrics;

import java.util.List;
import java.util.Map;

/** Data transport client metrics: per log source, the (reason, count) pairs of dropped events. */
public final class EventDropRecord {
    public static int defaultCount = 0;
    public final Map<String, List<long[]>> dropped;

    public EventDropRecord(Map<String, List<long[]>> dropped) {
        this.dropped = dropped;
    }
}
