package com.brilerix.internet.services.logging;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.dispatch.DispatchTask;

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
}
