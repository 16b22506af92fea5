package app.events;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.storage.BaseDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A compiled statement that callers share (Room's shared statement): acquire hands out the shared
 * one when it is free, else a fresh one; release frees the shared one again.
 */
public final class SharedStatement {
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private final BaseDatabase database;
    private final String sql;
    private SupportSQLiteStatement statement;

    public SharedStatement(BaseDatabase database, String sql) {
        this.database = database;
        this.sql = sql;
    }

    public SupportSQLiteStatement acquire() {
        database.assertNotMainThread();
        if (inUse.compareAndSet(false, true)) {
            if (statement == null) {
                statement = database.openHelper.getWritableDatabase().compileStatement(sql);
            }
            return statement;
        }
        return database.openHelper.getWritableDatabase().compileStatement(sql);
    }

    public void release(SupportSQLiteStatement released) {
        if (released == statement) {
            inUse.set(false);
        }
    }
}
