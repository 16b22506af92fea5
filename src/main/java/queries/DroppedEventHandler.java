/*
 * Turns a cursor of dropped-event rows into an EventDropRecord, grouping each row's reason and
 * count under its log source in the given map, which the record keeps.
 */
package queries;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import metrics.EventDropRecord;
import registration.ComponentContainer;
import storage.EventStore;

/** Data transport: reads the log_event_dropped rows (log_source, reason, count) into a metrics record. */
public final class DroppedEventHandler {
    public final EventStore store;
    public final Map<String, List<long[]>> bySource;
    public final ComponentContainer container;
    public final int kind;

    public DroppedEventHandler(EventStore store, Map bySource, ComponentContainer container, int kind) {
        this.store = store;
        this.bySource = bySource;
        this.container = container;
        this.kind = kind;
    }

    public Object apply(Cursor cursor) {
        while (cursor.moveToNext()) {
            String source = cursor.getString(0);
            List<long[]> rows = bySource.get(source);
            if (rows == null) {
                rows = new ArrayList<>();
                bySource.put(source, rows);
            }
            // Each row adds one pair, so a source with two rows ends with two pairs, e.g. {1, 3}
            // and {5, 2}.
            rows.add(new long[]{cursor.getInt(1), cursor.getLong(2)});
        }
        // Adds every key in the map, including any present before this call.
        container.entries.addAll(bySource.keySet());
        return new EventDropRecord(bySource);
    }
}
