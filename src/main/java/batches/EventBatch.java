package batches;

import java.util.ArrayList;
import java.util.List;

/** Data transport: the events of one upload, written as JSON. */
public final class EventBatch {
    public final List<Object> events = new ArrayList<>();
}
