package com.galdetix.anticheatsdk;

import android.app.Application;
import android.os.Build;

import org.json.JSONObject;

/**
 * Anti-cheat checks of the running environment: a hooking framework (Xposed) in the process and a
 * virtual-app container (the app's data directory not being its own). init reports the result to
 * the given reporter, which also receives the touch data of MotionEventMonitor.
 */
public class AntiCheatClient {

    private static boolean debug;

    private static EventReporter eventReporter;

    private static JSONObject envParams;

    public static boolean isDebug() {
        return debug;
    }

    public static EventReporter getEventReporter() {
        return eventReporter;
    }

    public static JSONObject getEnvParams() {
        return envParams;
    }

    public static void init(boolean isDebug, Application application, EventReporter reporter) {
        debug = isDebug;
        eventReporter = reporter;
        envParams = new JSONObject();
        try {
            envParams.put("xposed", hasXposed() ? 1 : 0);
            String dataDir = application.getApplicationInfo().dataDir;
            envParams.put("virtualApp", dataDir != null && !dataDir.contains(application.getPackageName()) ? 1 : 0);
            envParams.put("opPackageName", Build.VERSION.SDK_INT >= 29 ? application.getOpPackageName() : application.getPackageName());
        } catch (Exception e) {
            AntiCheatLogger.log("env check failed", e.toString());
        }
        AntiCheatLogger.log("env params", envParams.toString());
        if (reporter != null) {
            reporter.onReport(envParams);
        }
    }

    private static boolean hasXposed() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (Throwable e) {
            for (StackTraceElement element : new Throwable().getStackTrace()) {
                if (element.getClassName().startsWith("de.robv.android.xposed")) {
                    return true;
                }
            }
            return false;
        }
    }
}
