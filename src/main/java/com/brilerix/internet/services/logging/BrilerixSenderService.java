package com.brilerix.internet.services.logging;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.api2.ApiResponseHandler;
import app.dispatch.DispatchTask;
import app.events.Event;

import com.brilerix.clickstream.database.EventsDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The clickstream sender job: purges old events, sends a batch and deletes what was sent (DispatchTask 0). */
public class BrilerixSenderService extends JobService {
    public static final int JOB_ID = 1895;

    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(new DispatchTask(0, this, params)).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * The stored events (data) and the body that sends them (payload: {"data": [each event's JSON]}).
     */
    public ApiResponseHandler collectBatch(EventsDatabase database) throws JSONException {
        ArrayList<Event> events = database.eventDao().getAll();
        JSONArray items = new JSONArray();
        for (Event event : events) {
            items.put(new JSONObject(event.payload));
        }
        ApiResponseHandler batch = new ApiResponseHandler(0, null, null);
        batch.data = events;
        batch.payload = new JSONObject().put("data", items);
        return batch;
    }
}
