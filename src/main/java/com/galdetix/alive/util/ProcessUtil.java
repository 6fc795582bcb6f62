/*
 * Answers questions about the running app process and its services through Android system APIs,
 * and starts foreground services without letting exceptions escape. isMainProcess gets the current
 * process name from Application.getProcessName on Android 9 and later, otherwise by reflection on
 * ActivityThread, and falls back to /proc/<pid>/cmdline when that yields nothing; it then compares
 * the name with the package name. The foreground-app and running-service checks scan
 * ActivityManager's lists and return false when the manager is missing or an exception is thrown.
 * Every method is static and keeps no state.
 */
package com.galdetix.alive.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtil {
    private static String getCurrentProcessName() {

        // From API 28 the public API result is returned directly; if it is empty, isMainProcess
        // still falls back to cmdline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //安卓9不用在通过反射方式获取，直接调API
            return Application.getProcessName();
        }

        try {
            // Loads the class without initializing it; currentProcessName is a static method,
            // hence the null receiver passed to invoke.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            if (activityThreadClass == null) {
                return "";
            }
            Method methodCurrentPN = activityThreadClass.getDeclaredMethod("currentProcessName");

            if (methodCurrentPN == null) {
                return "";
            }

            // The method is not public, so accessibility is forced before invoking it.
            methodCurrentPN.setAccessible(true);
            Object result = methodCurrentPN.invoke(null);
            // A non-String result falls through to the empty string.
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    private static String readProcessCmdline(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            // Trailing NUL padding in cmdline is removed by trim, since trim strips every char up
            // to U+0020. For example, "com.example:remote\0" becomes "com.example:remote".
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            processName = null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return processName;
    }

    /**
     * A null context does nothing. ContextCompat picks startForegroundService on API 26 and later,
     * and startService below that. Any throwable from the start is swallowed, so the caller gets
     * no signal of failure.
     */
    public static void startForegroundService(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        try {
            ContextCompat.startForegroundService(context, intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a process named exactly as the package counts, so a secondary process such as
     * "pkg:remote" gives false.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }

        String runningProcessName = getCurrentProcessName();

        // An empty name from every lookup path triggers the /proc read using this process's own
        // pid.
        if (TextUtils.isEmpty(runningProcessName)) {
            int mainPid = android.os.Process.myPid();

            runningProcessName = readProcessCmdline(mainPid);
        }

        return TextUtils.equals(runningProcessName, context.getPackageName());
    }

    /**
     * A null context or a null process list throws inside the try block; the exception is caught,
     * and the method returns false.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            String packageName = context.getPackageName();

            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Only the entry named exactly as the package decides the result, and the first
                // match returns.
                if (appProcess.processName.equals(packageName)) {
                    // FOREGROUND, VISIBLE and TOP_SLEEPING count as in the foreground; any other
                    // importance gives false.
                    return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Matches serviceName against each running service's fully qualified class name. At most 200
     * entries are examined, and since API 26 getRunningServices lists only the caller's own
     * services.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(200);
            if (serviceInfoList != null && serviceInfoList.size() > 0) {
                for (int i = 0; i < serviceInfoList.size(); ++i) {
                    if (serviceName.equals(serviceInfoList.get(i).service.getClassName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same scan as isServiceRunning, but a match must also have its foreground flag set.
     */
    public static boolean isForegroundServiceRunning(Context context, String serviceName) {
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return false;
            }
            List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(200);
            if (serviceInfoList != null && serviceInfoList.size() > 0) {
                for (int i = 0; i < serviceInfoList.size(); ++i) {
                    if (serviceName.equals(serviceInfoList.get(i).service.getClassName()) && serviceInfoList.get(i).foreground) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
