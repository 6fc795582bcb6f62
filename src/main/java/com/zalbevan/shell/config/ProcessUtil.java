/*
 * Decides whether the calling process is the app's main process by comparing its process name with
 * the package name. The name is looked up in up to three steps, and the first answer wins. On API
 * 28 and above it comes from Application.getProcessName. Otherwise it comes through reflection on
 * the hidden ActivityThread class, and failing that from the running-process list matched by pid.
 * When no step finds a name, the result is null and the process counts as not main.
 */
package com.zalbevan.shell.config;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtil {

    private static String getProcessName(Context context) {
        String processName = null;
        final int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= 28) {
            // 通过android系统提供的方法来获取processName
            return Application.getProcessName();
        }

        try {
            // 1).通过反射ActivityThread获取currentProcessName
            final Class<?> activityThread = Class.forName("android.app.ActivityThread", false, ProcessUtil.class.getClassLoader());
            final Method methodOfCurrentProcessName;
            final Object nameObject;

            // From API 18 a static currentProcessName exists; older versions need the current
            // ActivityThread instance first and then call its getProcessName on it.
            if (currentVersion >= 18) {
                methodOfCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName");
                methodOfCurrentProcessName.setAccessible(true);
                nameObject = methodOfCurrentProcessName.invoke(null);
            } else {
                methodOfCurrentProcessName = activityThread.getDeclaredMethod("currentActivityThread");
                methodOfCurrentProcessName.setAccessible(true);
                final Object thread = methodOfCurrentProcessName.invoke(null);
                final Method getProcessNameMethod = activityThread.getDeclaredMethod("getProcessName");
                getProcessNameMethod.setAccessible(true);
                nameObject = getProcessNameMethod.invoke(thread);
            }
            // A null or non-String result falls through to the ActivityManager scan instead of
            // being returned.
            if (nameObject instanceof String) {
                return (String) nameObject;
            }
        } catch (Throwable e) {
            Log.e("ProcessUtil", "Unable to check ActivityThread for processName");
        }
        // Without a context only the reflection path can be tried, so a failure there yields null.
        if (context == null) {
            return null;
        }

        // 2).通过ActivityManager 的 RunningApps 获取进程名
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            if (processInfoList != null && !processInfoList.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    // If no entry matches the own pid, processName stays null and is returned as
                    // such.
                    if (processInfo.pid == pid) {
                        processName = processInfo.processName;
                        break;
                    }
                }
            }
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        if (null == context) {
            return false;
        }
        try {
            String packageName = context.getPackageName();
            String processName = getProcessName(context);
            // A secondary process such as "pkg:remote" differs from the package name "pkg", so it
            // returns false, as does a null name.
            return TextUtils.equals(packageName, processName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
