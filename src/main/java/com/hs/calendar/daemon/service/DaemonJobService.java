package com.hs.calendar.daemon.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;

import com.hs.calendar.daemon.DaemonManager;

@TargetApi(21)
public class DaemonJobService  extends JobService {


    
    @Override
    public boolean onStartJob(JobParameters params) {
        DaemonManager.startDaemonServices(getApplicationContext());
        // True keeps the job marked as running, and jobFinished is never called here.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means the job is not rescheduled when stopped.
        return false;
    }
}
