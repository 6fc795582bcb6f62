/*
 * Runs start-up work that the caller need not wait for as a task on the shared push thread pool.
 * The task sends the activation, usage and retention reports at most once per calendar day and
 * logs how long it took. The time of the last report is kept in preferences, which lets a later
 * start on the same day skip the reports.
 */
package com.galdetix.push.common.sdk;

import android.app.Application;
import android.text.format.DateUtils;

import com.galdetix.push.common.statistic.StatisticReporter;
import com.galdetix.push.common.util.PushLogger;
import com.galdetix.push.common.util.PushPreferences;
import com.galdetix.push.common.util.PushThreadPool;

/**
 * 该类用于异步非必要的推送SDK的initialize方法调用的代码
 */ 


class AsyncInitializer {
    private static final String LOG_TAG = "AsyncInit";





    static void runAsyncInit(final Application application) {
        PushThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                // Renames the pooled worker thread, and that name stays on the thread for the
                // later tasks it runs.
                Thread.currentThread().setName("async-init");
                reportDailyStatus(application);
                PushLogger.logTiming(LOG_TAG + "app-async-launcher take:" + (System.currentTimeMillis() - start));
            }
        });
    }



    // 每天最多上报一次状态统计
    private static void reportDailyStatus(Application application) {



        // Defaults to 0, which is never today, so the first run reports.
        long onStatusReportTime =  PushPreferences.getLong(PushPreferences.KEY_SWITCH_STATUS_REPORT_TIME, 0L);
        long onRenewReportTime = System.currentTimeMillis();
        PushLogger.log("AsyncInit" + "async onStatusReport lastTime:" + onStatusReportTime + " curTime:" + onRenewReportTime);
        // The second check skips reporting when the stored time is later than now, for example
        // after the clock was set back.
        if (!DateUtils.isToday(onStatusReportTime) && onRenewReportTime > onStatusReportTime) {

            StatisticReporter.reportActivation(application);


            StatisticReporter.reportUsage(application);


            StatisticReporter.reportRetention(application);

            // Saved only after all three reports return, so if one of them throws, the time stays
            // unchanged and the next start tries again.
            PushPreferences.putLong(PushPreferences.KEY_SWITCH_STATUS_REPORT_TIME, onRenewReportTime);
        }
    }
}
