/*
 * Static entry points that pass crashes, ANRs and process-alive events to the main client from
 * WlbClientManager. Crash and ANR reports also go to SelfReporter. Crash reports are limited to
 * one per minute using a timestamp kept in the global preferences. Process reports are sent only
 * when process monitoring is enabled.
 */
package com.pelvivia.internal.reporter;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.IWlbClient;
import com.pelvivia.WlbConfigure;
import com.pelvivia.internal.client.WlbClientManager;
import com.pelvivia.internal.client.ability.IClientImpl;
import com.pelvivia.internal.model.SdkUsages;
import com.pelvivia.util.WlbLogger;

import java.util.concurrent.TimeUnit;

public class AppReporter {
    public static final String TAG = "AppReporter";

    public static final String KEY_LAST_CRASH_REPORT_TIME = "crash_report_time";

    public static final String TAG_ERROR_OF_APP = "app";
    public static final String TAG_ERROR_OF_ANR = "app_anr";


    public static void reportCrash(Context context, Throwable throwable) {
        if (context == null || throwable == null) {
            return;
        }
        IClientImpl client = WlbClientManager.getMainClient(context);
        if (client == null) {
            return;
        }
        long lastCrashTimeMillis = getLastCrashTimeMillis(context);
        long timeMillis = System.currentTimeMillis();

        // abs also drops a crash whose timestamp falls up to a minute before the stored one.
        // Example: stored 10:00:00 and a crash at 10:00:40 is dropped without updating the stamp,
        // so a crash at 10:01:01 is reported.
        if (Math.abs(timeMillis - lastCrashTimeMillis) < TimeUnit.MINUTES.toMillis(1)) {
            // Under a minute after last statistic, discard this one.
            WlbLogger.t(TAG).w("距离上次异常未超过一分钟，不上报");
            return;
        }
        // The stamp is saved before the error is handed to the client, so this crash counts toward
        // the one-minute limit whatever the later calls do.
        setLastCrashTimeMillis(context, timeMillis);

        SelfReporter.statisticCrash(context, throwable);

        client.reportError(TAG_ERROR_OF_APP, throwable);
        client.flushAndSendNow();
    }

    /**
     * No throttling here; the SelfReporter event is recorded even when there is no main client.
     */
    public static void reportANR(Context context, String stackTrace) {
        if (context == null || TextUtils.isEmpty(stackTrace)) {
            return;
        }

        WlbLogger.t(TAG).w("reportANR: %s", stackTrace);
        IWlbClient client = WlbClientManager.getMainClient(context);

        if (client != null) {
            client.reportError(TAG_ERROR_OF_ANR, stackTrace);
        }

        SelfReporter.reportEvent(context, TAG_ERROR_OF_ANR);
    }

    /**
     * The flag goes straight to the client; ProcessWatchDog passes false for its day-change
     * report.
     */
    public static void reportProcess(Context context, boolean normal) {
        if (context == null) {
            return;
        }
        if (!WlbConfigure.isProcessMonitorEnable()) {
            // process monitor disable.
            WlbLogger.t(TAG).d("WlbConfigure.isProcessMonitorEnable() == false");
            return;
        }
        IClientImpl client = WlbClientManager.getMainClient(context);
        if (client != null) {
            client.onSdkProcess(normal);
            client.sendNow();
        }
    }

    /**
     * Returns 0 when no crash has been stored yet, so the first crash is not held back by the
     * one-minute check.
     */
    public static long getLastCrashTimeMillis(Context context) {
        return SdkUsages.getGlobalPref(context).getLong(KEY_LAST_CRASH_REPORT_TIME, 0);
    }

    public static void setLastCrashTimeMillis(Context context, long millis) {
        SdkUsages.getGlobalPref(context).putLong(KEY_LAST_CRASH_REPORT_TIME, millis);
    }
}
