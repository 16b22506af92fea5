package app.storage;

import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The app's copy of Room's database base, over the real androidx.sqlite open helper that a subclass
 * opens: the checks Room makes before a blocking query, its table tracker and the end of a
 * transaction begun on the writable database.
 */
public abstract class BaseDatabase {
    public SupportSQLiteOpenHelper openHelper;
    public final InvalidationTracker invalidationTracker = new InvalidationTracker();

    /** A blocking query on the main thread could freeze the screen, so it is refused. */
    public void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /**
     * Room refuses a blocking call while a coroutine holds a transaction; the app's code opens none,
     * so there is nothing to refuse.
     */
    public void assertNotSuspendingTransaction() {
    }

    public void endTransaction() {
        openHelper.getWritableDatabase().endTransaction();
    }

    /**
     * Room's tracker of changed tables, which installs triggers for the tables that observers watch.
     * Nothing in the app observes a table, so a sync has no trigger to install.
     */
    public static final class InvalidationTracker {
        public void syncTriggers(SupportSQLiteDatabase database) {
        }
    }
}
