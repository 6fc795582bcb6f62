/*
 * Produces ANR description text for the current process, preferring the system's process error
 * state and falling back to a trace file captured by a FileObserver. getAnrInfo throttles results
 * to one per 5 seconds of uptime, skips an error state equal to the last one returned, and records
 * whether the fallback trace was used, which isUsingCachedInfo reports. The fallback text in
 * pendingAnrInfo is only filled after watchTraceFile has started an observer, whose callback
 * thread hands it over under the class lock. clearErrorState forgets the last error state so the
 * next matching one is reported again.
 */
package com.ralnevan.insight.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashReporter;
import com.ralnevan.insight.ExceptionLogger;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.ReportEnricher;
import com.ralnevan.insight.util.StackTraceUtils;

import org.json.JSONObject;

public class AnrTraceHelper {

    /**
     * Last error state returned, compared against new ones so the same error is not reported twice
     * until clearErrorState resets it.
     */
    private static ActivityManager.ProcessErrorStateInfo lastErrorState;
    /**
     * Trace text written by the observer thread and taken by getAnrInfo, both under the class
     * lock, so each captured trace is returned at most once.
     */
    private static String pendingAnrInfo;
    /**
     * Uptime in ms of the last non-null result; -1 means none has been returned yet.
     */
    private static long lastAnrTime = -1;

    private static FileObserver traceObserver;
    private static boolean usingCachedInfo;

    static String getAnrInfo(Context context, int pid) {
        if (ReportEnricher.isTestFlagEnabled(256)) {
            usingCachedInfo = false;
            return "TEST_ANR_INFO";
        }
        // Example: last result at uptime 10000 and now 12000 gives a gap of 2000, so null is
        // returned without querying the system.
        if (SystemClock.uptimeMillis() - lastAnrTime < 5000) {
            return null;
        } else {
            try {
                ActivityManager.ProcessErrorStateInfo info = NetworkUtils.getProcessErrorState(context, pid);
                // Only an error state belonging to this process counts; a null state or another
                // pid falls through to the cached trace, as does any exception from the query.
                if (info != null && Process.myPid() == info.pid) {
                    // A fresh error state supersedes any pending trace, so the trace is discarded;
                    // a repeat of the last state returns null and leaves the pending trace in
                    // place.
                    if (lastErrorState == null || !AnrInfoUtils.isSameError(lastErrorState, info)) {
                        lastErrorState = info;
                        synchronized (AnrTraceHelper.class) {
                            pendingAnrInfo = null;
                        }
                        lastAnrTime = SystemClock.uptimeMillis();
                        usingCachedInfo = false;
                        return AnrInfoUtils.formatErrorState(info);
                    } else {
                        return null;
                    }
                }
            } catch (Throwable ignored) {

            }
            // Fallback path: read and clear the pending trace in one locked step.
            String temp;
            synchronized (AnrTraceHelper.class) {
                temp = pendingAnrInfo;
                pendingAnrInfo = null;
            }

            if (temp != null) {
                usingCachedInfo = true;
                lastAnrTime = SystemClock.uptimeMillis();
                return temp;
            } else {
                return null;
            }
        }
    }

    public static JSONObject getMainStackJson(boolean checkMain) {
        try {
            StackTraceElement[] stackTraceElements = Looper.getMainLooper().getThread().getStackTrace();
            JSONObject mainJsonObject = new JSONObject();
            mainJsonObject.put("thread_number", 1);
            mainJsonObject.put("mainStackFromTrace", StackTraceUtils.formatStackTrace(stackTraceElements));
            return mainJsonObject;
        } catch (Throwable throwable) {
            ExceptionLogger.getInstance().logException("NPTH_CATCH", throwable);
        }
        return null;
    }

    public static void watchTraceFile(final String path, final CrashReporter reporter) {

        // Only one observer is kept; a repeated call stops the previous one before replacing it.
        if (traceObserver != null) {
            traceObserver.stopWatching();
        }

        // Fires when a file in the watched path finishes being written or is moved in.
        traceObserver = new FileObserver(path, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO) {
            @Override
            public void onEvent(int event, @Nullable String file) {

                if (TextUtils.isEmpty(file)) {
                    return;
                }

                try {
                    // A later event overwrites any trace that getAnrInfo has not yet taken.
                    String trace = reporter.readAnrTrace(path, file);
                    synchronized (AnrTraceHelper.class) {
                        pendingAnrInfo = trace;
                    }
                } catch (Throwable throwable) {
                    ExceptionLogger.getInstance().logException("NPTH_CATCH", throwable);
                }

            }
        };
        traceObserver.startWatching();
    }

    public static void clearErrorState() {
        lastErrorState = null;
    }

    public static boolean isUsingCachedInfo() {
        return usingCachedInfo;
    }
}
