/*
 * Keeps one alive-duration record for the app process in a preference store named after the
 * project, and lets callers save, read or clear it. When saving with summing on, the stored record
 * is read back first. If its pid and session id match the incoming record, its duration goes up by
 * 5; otherwise the incoming record replaces it. Each operation goes through getPreAccessor and
 * quietly does nothing, or returns null, when no accessor is available.
 */
package com.pelvivia.internal.process;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.internal.SdkAppState;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbProjectInfoUtils;
import com.pelvivia.util.sp.IPrefAccessor;
import com.pelvivia.util.sp.WlbSpUtils;

public class ProcessHelper {
    public static final String TAG = "ProcessHelper";

    public static final String PROCESS_ALIVE_DURATION_INFO = "process_alive_duration_info";

    public static void saveProcessDurationInfo(ProcessInfo processInfo, boolean sumDuration) {
        // A record with a zero pid or zero start time is never written, so a ProcessInfo whose
        // fields were never set is ignored.
        if (processInfo == null || processInfo.getpId() == 0 || processInfo.getTime() == 0) {
            return;
        }
        IPrefAccessor preAccessor = getPreAccessor();
        if (preAccessor == null) {
            return;
        }

        // Summing assumes one call per 5-second ProcessWatchDog tick. The incoming record's own
        // duration is ignored when the stored record belongs to the same pid and session: a stored
        // 10 becomes 15.
        if (sumDuration) {
            ProcessInfo oldProcess = getProcessDurationInfo();
            if (oldProcess != null && oldProcess.getpId() != 0
                    && processInfo.getpId() == oldProcess.getpId()
                    && TextUtils.equals(processInfo.getpSessionId(), oldProcess.getpSessionId())) {
                // 仍然在一个运行周期内
                oldProcess.setDuration(oldProcess.getDuration() + 5L);
                WlbLogger.t(TAG).d("saveProcessDurationInfo oldProcess: " + oldProcess.toString());
                preAccessor.putJsonAbleObject(PROCESS_ALIVE_DURATION_INFO, oldProcess);
            } else {
                WlbLogger.t(TAG).d("saveProcessDurationInfo "
                        + "(processInfo.pId != oldProcess.pId) processInfo: " + processInfo.toString());
                preAccessor.putJsonAbleObject(PROCESS_ALIVE_DURATION_INFO, processInfo);
            }
        } else {
            WlbLogger.t(TAG).d("saveProcessDurationInfo processInfo: " + processInfo.toString());
            preAccessor.putJsonAbleObject(PROCESS_ALIVE_DURATION_INFO, processInfo);
        }
    }

    public static ProcessInfo getProcessDurationInfo() {
        IPrefAccessor preAccessor = getPreAccessor();
        if (preAccessor == null) {
            return null;
        }
        ProcessInfo processInfo = preAccessor.getJsonAbleObject(PROCESS_ALIVE_DURATION_INFO, ProcessInfo.class);
        WlbLogger.t(TAG).d("getProcessDurationInfo "
                + (processInfo == null ? "null" : processInfo.toString()));
        return processInfo;
    }

    public static void clearProcessDurationInfo() {
        IPrefAccessor preAccessor = getPreAccessor();
        if (preAccessor == null) {
            return;
        }
        preAccessor.remove(PROCESS_ALIVE_DURATION_INFO);
    }

    /**
     * Each call builds the accessor for "wlb_statistic_" plus the project name, so two projects
     * keep separate records.
     */
    public static IPrefAccessor getPreAccessor() {
        Context context = SdkAppState.getContext();
        String projectName = WlbProjectInfoUtils.getProjectName(context, "");
        return WlbSpUtils.getPrefAccessor(context, "wlb_statistic_" + projectName);
    }
}
