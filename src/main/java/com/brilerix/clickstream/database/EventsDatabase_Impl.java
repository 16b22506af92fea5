/*
 * Builds the SupportSQLite open helper for clickstream.db at schema version 1 and creates the
 * events table (auto-increment id, time, payload text) when the database is first created. Each
 * database instance lazily creates one EventDao and hands that same object to every caller.
 */
package com.brilerix.clickstream.database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.events.EventDao;

/** The events database file (clickstream.db) with its one table, opened through the framework's SQLite. */
public final class EventsDatabase_Impl extends EventsDatabase {
    private EventDao eventDao;

    public EventsDatabase_Impl(Context context) {
        // openHelper is inherited from the superclass; building the helper does not open the file,
        // which happens when a database is first requested from it.
        openHelper = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context)
                .name("clickstream.db")
                .callback(new SupportSQLiteOpenHelper.Callback(1) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        // IF NOT EXISTS makes the statement harmless if the table is already
                        // present.
                        db.execSQL("CREATE TABLE IF NOT EXISTS events (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, time INTEGER NOT NULL, payload TEXT NOT NULL)");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                })
                .build());
    }

    @Override
    public synchronized EventDao eventDao() {
        // The method is synchronized, so concurrent first callers share one EventDao instead of
        // each building their own.
        if (eventDao == null) {
            eventDao = new EventDao(this);
        }
        return eventDao;
    }
}
