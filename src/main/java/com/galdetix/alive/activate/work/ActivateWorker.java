package com.galdetix.alive.activate.work;

import com.galdetix.alive.activate.ActivateManager;
import com.galdetix.alive.util.AliveUtil;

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
        AliveUtil.logInfo("ActivateWorkManager", "doWork");
        ActivateManager.getInstance().activate("ActivateWorkManager");
        return ListenableWorker.Result.success();
    }
}
