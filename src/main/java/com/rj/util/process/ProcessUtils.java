/*
 * Finds and caches the current process's name. getProcessName reads /proc/<pid>/cmdline and, if
 * that throws, searches ActivityManager's running processes for the same pid; isMainProcess
 * compares the result with the app id.
 */
package com.rj.util.process;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.rj.base.BaseApplication;
import com.rj.util.AppInfo;
import com.rj.util.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

public class ProcessUtils {
    /**
     * An empty value counts as not cached, so an empty fallback result makes the next call look
     * again.
     */
    private static String processName;

    public static String getProcessName() {
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        synchronized (ProcessUtils.class) {
            // Checked again under the lock so that only the first waiting thread does the read.
            if (TextUtils.isEmpty(processName)) {
                BufferedReader in = null;
                // read the name from /proc, fall back to ActivityManager on failure
                try {
                    in = new BufferedReader(new FileReader(new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline")));
                    // trim also removes trailing NUL characters from cmdline, since they sort
                    // below space; a null line throws here and so takes the fallback.
                    processName = in.readLine().trim();
                } catch (Throwable e) {
                    processName = getProcessNameFromActivityManager(android.os.Process.myPid());
                } finally {
                    IoUtils.closeQuietly(in);
                }
            }
        }
        return processName;
    }

    private static String getProcessNameFromActivityManager(int pid) {
        try {
            ActivityManager am = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) return "";
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos == null || processInfos.isEmpty()) return "";
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Throwable ignore) {
        }
        return "";
    }

    public static boolean isMainProcess() {
        String packageName = AppInfo.getAppId();
        // Exact match only: a process named with a suffix after the app id, such as id:remote, is
        // not main.
        return !TextUtils.isEmpty(packageName) && packageName.equals(getProcessName());
    }
}
