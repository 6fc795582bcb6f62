/*
 * Runs as a background thread while process monitoring is enabled, waking every 5 seconds in an
 * endless loop. On each wake it asks ProcessHelper to add to the stored alive duration of the
 * shared ProcessInfo. When it sees that the previous tick fell on an earlier day, it sends a
 * process report through AppReporter.
 */
package com.pelvivia.internal.process;

import android.os.Process;
import android.text.format.DateUtils;

import com.pelvivia.WlbConfigure;
import com.pelvivia.internal.SdkAppState;
import com.pelvivia.internal.reporter.AppReporter;

public class ProcessWatchDog extends Thread {
    public static final String TAG = "Wlb-Process-Watchdog";

    public static final long PROCESS_CUMULATIVE_INTERVAL = 5 * DateUtils.SECOND_IN_MILLIS;

    public static ProcessWatchDog sWatchDog;

    public long duration;
    /**
     * Wall-clock time of the last completed tick, or of construction before the first one; used to
     * spot a change of day.
     */
    public long mLastTime;

    public ProcessWatchDog() {
        mLastTime = System.currentTimeMillis();
        duration = 0;
    }

    public static ProcessWatchDog getInstance() {
        if (sWatchDog == null) {
            synchronized (ProcessWatchDog.class) {
                if (sWatchDog == null) {
                    sWatchDog = new ProcessWatchDog();
                }
            }
        }
        return sWatchDog;
    }

    @Override
    public void run() {
        if (!WlbConfigure.isProcessMonitorEnable()) {
            return;
        }
        while (true) {
            try {
                Thread.sleep(PROCESS_CUMULATIVE_INTERVAL);
                ProcessInfo processInfo = ProcessInfo.getInstance();
                // The shared ProcessInfo has not been filled in yet. mLastTime is left untouched,
                // so the first real tick compares against the construction time.
                if (processInfo.getpId() == 0 || processInfo.getTime() == 0) {
                    continue;
                }
                long newTime = System.currentTimeMillis();
                ProcessHelper.saveProcessDurationInfo(processInfo, true);

                // Example: previous tick at 23:59:58 yesterday, this tick at 00:00:03. The report
                // goes out once; mLastTime then moves to today, so later ticks do not repeat it.
                // The pid check limits this to the process the record describes.
                if (!DateUtils.isToday(mLastTime)
                        && newTime > mLastTime
                        && Process.myPid() == ProcessInfo.getInstance().getpId()) {
                    AppReporter.reportProcess(SdkAppState.getContext(), false);
                }
                mLastTime = newTime;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
