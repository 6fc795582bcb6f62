/*
 * Runs one crash upload pass on the RuntimeHub scheduler, optionally after a delay in
 * milliseconds. A pass first checks the recovery tracker. When online it then uploads all pending
 * crashes, passing whether this is the main process; otherwise NativeImpl handles the offline
 * case. Stats and extra data are reported last.
 */
package com.ralnevan.insight.upload;

import android.content.Context;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.extra.ExtraReporter;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.anr.CrashRecovery;
import com.ralnevan.insight.runtime.CrashStats;
import com.ralnevan.insight.runtime.RuntimeHub;
import com.ralnevan.insight.util.Logger;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.TraceFiles;

public final class CrashUploadTask implements Runnable {
    private Context context;

    private CrashUploadTask(Context context) {
        this.context = context;
    }

    public static void start(Context context) {
        startDelayed(context, 0);
    }

    public static void startDelayed(Context context, int delay) {
        RuntimeHub.getScheduler()
            .postDelayed(new CrashUploadTask(context), delay);
    }

    public static boolean shouldSkipUpload() {
        // Callers skip a pass when an upload is already running or there is no network.
        return CrashController.getInstance().isUploading()
            || !NetworkUtils.isNetworkAvailable(AppContext.getContext());
    }

    @Override
    public void run() {
        try {
            // Swallowed so a tracker failure cannot block the upload below.
            CrashRecovery.getInstance(context).getTracker().check();
        } catch (Throwable ignored) {
        }
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                CrashController.getInstance().uploadAll(TraceFiles.isMainProcess(context));
            } else {
                NativeImpl.handleOffline();
            }
        } catch (Throwable e) {
            Logger.logError(e);
        } finally {
            // always report stats, whether or not the upload succeeded
            CrashStats
                .getInstance().upload(AppContext.getStatsEndpoint()
                    .getUrl(), CommonParams.getStatsParams());
            // ExtraReporter needs the scheduler's handler, so it is skipped when there is none.
            if (RuntimeHub.getScheduler().getHandler() != null) {
                ExtraReporter
                    .create(RuntimeHub.getScheduler().getHandler(), context)
                    .report();
            }
        }
    }
}
