package app.concurrent;

import android.content.Context;

import app.api2.ApiResponseHandler;
import app.events.EventDao;
import com.brilerix.clickstream.database.EventsDatabase;

/**
 * A task run on a thread of its own, picked by kind. Kind 22 (SplashObserver, when the server
 * gives no clickstream job configuration and the job is cancelled): the events stored for the job
 * are dropped, as nothing will send them. The target is the analytics recorder, whose owner is the
 * application context.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ApiResponseHandler handler = (ApiResponseHandler) target;
        EventDao dao = EventsDatabase.getInstance((Context) handler.owner).eventDao();
        dao.deleteAll(dao.getAll());
    }
}
