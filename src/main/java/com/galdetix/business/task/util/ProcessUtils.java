/*
 * Decides whether the code runs in the app's main process. It finds the current pid in
 * ActivityManager's running-process list and compares that process name with the package name.
 * Each helper returns an empty string or false instead of throwing, so any lookup failure reads as
 * "not the main process".
 */
package com.galdetix.business.task.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * 进程信息获取
 */
public class ProcessUtils {

    private static String getCurrentProcessName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // myPid identifies this process, so the name lookup describes the caller's own
            // process.
            return getProcessNameByPid(context, android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getProcessNameByPid(Context context, int pid) {
        if (context == null) {
            return "";
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            // If the list is null, empty or lacks this pid, the result stays empty, and
            // isMainProcess then returns false.
            if (infos != null && infos.size() != 0) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    // Null entries are skipped; the first entry whose pid matches supplies the
                    // name.
                    if (info != null && info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // A match requires the process name to equal the package name exactly, so a secondary
            // process named like "pkg:remote" returns false.
            return TextUtils.equals(context.getPackageName(), getCurrentProcessName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
