/*
 * Finds and caches the name of the current process. It reads /proc/<pid>/cmdline first and falls
 * back to ActivityManager's list of running processes. The process counts as the main one when
 * that name equals the app key.
 */
package com.rj.util.thread;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.rj.base.BaseApplication;
import com.rj.util.AppInfo;
import com.rj.util.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

public class ProcessNameUtil {

    private static String cachedProcessName;

    public static String getProcessName() {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }

        // Double-checked lock: the unsynchronized check returns a cached name cheaply, and the
        // second check keeps concurrent callers from both reading. An empty result does not count
        // as found, so a later call tries again.
        synchronized (ProcessNameUtil.class) {
            if (TextUtils.isEmpty(cachedProcessName)) {
                BufferedReader bufferedReader = null;
                try {
                    File file = new File("/proc/" + Process.myPid() + "/cmdline");
                    bufferedReader = new BufferedReader(new FileReader(file));
                    // cmdline holds NUL-separated arguments with no newline, and trim strips the
                    // trailing NULs because it removes characters up to U+0020. A null line throws
                    // NullPointerException, which falls through to the ActivityManager lookup.
                    cachedProcessName = bufferedReader.readLine().trim();
                } catch (Throwable throwable) {
                    // 读取cmdline失败时通过ActivityManager查找
                    cachedProcessName = findProcessNameByPid(Process.myPid());
                } finally {
                    IoUtils.closeQuietly(bufferedReader);
                }
            }
        }

        return cachedProcessName;
    }

    private static String findProcessNameByPid(int pid) {
        try {
            ActivityManager manager = (ActivityManager) BaseApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                return "";
            }

            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes == null || processes.isEmpty()) {
                return "";
            }

            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Throwable thw) {
            // ignore!
        }

        return "";
    }

    public static boolean isMainProcess() {
        String appKey = AppInfo.getAppKey();
        // A secondary process named like "app:push" does not equal an app key "app" and gives
        // false; an empty app key always gives false.
        return !TextUtils.isEmpty(appKey) && appKey.equals(getProcessName());
    }
}
