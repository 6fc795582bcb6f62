package com.hs.calendar.daemon;

import android.content.Intent;

import com.hs.calendar.daemon.service.BaseDaemonService;

public class DaemonService extends BaseDaemonService {

    //if return START_STICKY, when service is killed by system, service will restart,and onStartCommand on intent null
    //if return START_REDELIVER_INTENT when service is killed by system, service will restart, and onStartCommand on last intent
    //in other condition, return super.onStartCommand(intent, flags, startId)

    @Override
    public int handleStartCommand(Intent intent, int flags, int startId) {
        // The intent argument is never read here, so the null intent of a sticky restart needs no
        // handling.
        return START_STICKY;
    }
}
