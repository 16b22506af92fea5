package com.brilerix.clickstream.database;

import android.content.Context;

import app.events.EventDao;
import app.storage.BaseDatabase;

/** The clickstream store: the events that BrilerixSenderService sends in batches. One per process. */
public abstract class EventsDatabase extends BaseDatabase {
    private static EventsDatabase instance;

    public static synchronized EventsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EventsDatabase_Impl(context.getApplicationContext());
        }
        return instance;
    }

    public abstract EventDao eventDao();
}
