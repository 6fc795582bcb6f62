package com.galdetix.alive.activate.work;

import OooO0oo.OooOo0o.OooO00o.OooOO0O.OooO0OO_2;
import OooO0oo.OooOo0o.OooO00o.OooOOO.OooO0o_2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ActivateWorker extends Worker {

    public ActivateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Always returns success, so WorkManager never retries this run. The tag is the same
     * "ActivateWorkManager" key that AliveConfig uses as an alive type.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        OooO0o_2.Oooo0OO("ActivateWorkManager", "doWork");
        OooO0OO_2.OooO00o().OooO0oO("ActivateWorkManager");
        return ListenableWorker.Result.success();
    }
}
