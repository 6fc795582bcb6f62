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
        // False marks the job as finished as soon as this method returns.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False means the job is not rescheduled when stopped.
        return false;
    }
}
