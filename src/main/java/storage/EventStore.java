/*
 * Stores transport events, drop counts and transport contexts in SQLite through one open helper.
 * Each method fetches the writable database through getDatabase. Contexts are stored with their
 * priority as an EventPriority ordinal. query decodes that ordinal and loadEvents matches on it,
 * so the two share one encoding. Drop counts are kept per pair of log source and reason number,
 * and recordDroppedEvents adds to the pair's count.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import contexts.TransportContext;
import handlers.ApiConfig;
import metrics.DropReason;
import persistence.EventLimits;
import persistence.EventPayload;
import persistence.EventRecord;
import priority.EventPriority;
import queries.DroppedEventHandler;

/** Data transport SQLite event store (tables events, log_event_dropped, global_log_event_state, transport_contexts). */
public class EventStore implements MetricsSource, EventCleaner {
    public final SQLiteOpenHelper helper;
    public final WallClock clock;
    public final StoreConfig config;
    public final EventLimits limits = new EventLimits();

    public EventStore(SQLiteOpenHelper helper, WallClock clock, StoreConfig config) {
        this.helper = helper;
        this.clock = clock;
        this.config = config;
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    /** Hands the cursor to the handler and closes it. */
    public static Object readCursor(Cursor cursor, DroppedEventHandler handler) {
        try {
            // The cursor is closed even when the handler throws, so the handler must be done with
            // it by the time it returns.
            return handler.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Adds count to the dropped events of this transport and reason. */
    public void recordDroppedEvents(long count, DropReason reason, String transportName) {
        SQLiteDatabase database = getDatabase();
        String[] key = {transportName, String.valueOf(reason.number)};
        // The existence check comes first so that a known pair is incremented in place and a new
        // pair gets exactly one row. The check and the write are separate statements.
        Cursor cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key);
        boolean known;
        try {
            known = cursor.moveToFirst();
        } finally {
            cursor.close();
        }
        if (known) {
            // The count adds to the stored total: a stored 5 plus a count of 3 gives 8.
            database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", new Object[]{count, transportName, reason.number});
        } else {
            ContentValues values = new ContentValues();
            values.put("log_source", transportName);
            values.put("reason", reason.number);
            values.put("events_dropped_count", count);
            database.insert("log_event_dropped", null, values);
        }
    }

    /** Runs the query the function names; kind 23 loads every stored transport context. */
    public Object query(ApiConfig function) {
        List<TransportContext> contexts = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("SELECT backend_name, priority FROM transport_contexts", new String[0]);
        try {
            while (cursor.moveToNext()) {
                TransportContext context = new TransportContext();
                context.backendName = cursor.getString(0);
                // The stored integer indexes EventPriority.values(), so a value outside that range
                // throws ArrayIndexOutOfBoundsException.
                context.priority = EventPriority.values()[cursor.getInt(1)];
                contexts.add(context);
            }
        } finally {
            cursor.close();
        }
        return contexts;
    }

    /** The ids as an SQL list, e.g. "(1,2,3)". */
    public static String toInClause(Iterable ids) {
        // Ids 1, 2 and 3 give "(1,2,3)", and an empty iterable gives "()". Each element is
        // appended by its string form.
        StringBuilder clause = new StringBuilder("(");
        for (Iterator iterator = ids.iterator(); iterator.hasNext(); ) {
            clause.append(iterator.next());
            if (iterator.hasNext()) clause.append(',');
        }
        return clause.append(')').toString();
    }

    /** Loads at most limit events of the context's backend and priority, oldest first, without their metadata. */
    public ArrayList<EventRecord> loadEvents(SQLiteDatabase database, TransportContext context, int limit) {
        ArrayList<EventRecord> events = new ArrayList<>();
        // The context is matched by backend name and priority ordinal. Ascending _id with LIMIT
        // keeps the first limit rows, and the limit is passed as a string argument.
        Cursor cursor = database.rawQuery("SELECT e._id FROM events e JOIN transport_contexts c ON e.context_id = c._id"
                + " WHERE c.backend_name = ? AND c.priority = ? ORDER BY e._id LIMIT ?",
                new String[]{context.backendName, String.valueOf(context.priority.ordinal()), String.valueOf(limit)});
        try {
            while (cursor.moveToNext()) {
                // Only the id and the given context are filled in, and each record gets its own
                // empty payload map.
                events.add(new EventRecord(cursor.getLong(0), context, new EventPayload(new HashMap<String, String>())));
            }
        } finally {
            cursor.close();
        }
        return events;
    }
}
