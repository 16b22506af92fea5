/*
 * Runs the SQL for the events table through BaseDatabase's open helper. Each method first asserts
 * it is off the main thread, so callers must run it on a worker thread, as RunnableTask does.
 * getAll reads every row into Event objects, and deleteAll removes a given list in one
 * transaction. RunnableTask chains the two to empty the table.
 */
package app.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.storage.BaseDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The queries on the events table: insert one, list all in the order they came, delete those sent,
 * and (deleteOldStatement, bound to a time in ms) delete the ones recorded before it.
 */
public final class EventDao {
    public final BaseDatabase database;
    public final SharedStatement deleteOldStatement;

    public EventDao(BaseDatabase database) {
        this.database = database;
        // Only the SQL text is kept here; SharedStatement compiles it on its first acquire.
        this.deleteOldStatement = new SharedStatement(database, "DELETE FROM events WHERE time < ?");
    }

    public void insert(Event event) {
        database.assertNotMainThread();
        ContentValues values = new ContentValues();
        values.put("time", event.time);
        values.put("payload", event.payload);
        // The new row id is written back into the event, so a later deleteAll can find the row by
        // id.
        event.id = database.openHelper.getWritableDatabase().insert("events", SQLiteDatabase.CONFLICT_ABORT, values);
    }

    public ArrayList<Event> getAll() {
        database.assertNotMainThread();
        ArrayList<Event> events = new ArrayList<>();
        // The column order of this SELECT fixes the cursor indexes 0, 1 and 2 read below.
        Cursor cursor = database.openHelper.getReadableDatabase().query("SELECT id, time, payload FROM events ORDER BY id");
        try {
            while (cursor.moveToNext()) {
                Event event = new Event();
                event.id = cursor.getLong(0);
                event.time = cursor.getLong(1);
                event.payload = cursor.getString(2);
                events.add(event);
            }
        } finally {
            // Closing in finally frees the cursor even when a read throws.
            cursor.close();
        }
        return events;
    }

    public void deleteAll(List<Event> events) {
        database.assertNotMainThread();
        SupportSQLiteDatabase db = database.openHelper.getWritableDatabase();
        // All deletes commit together or none do. An empty list opens and commits a transaction
        // that changes nothing.
        db.beginTransaction();
        try {
            for (Event event : events) {
                db.delete("events", "id = ?", new Object[] {event.id});
            }
            // Without this mark, endTransaction rolls back every delete made in the loop.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
