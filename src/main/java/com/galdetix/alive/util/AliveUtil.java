package com.galdetix.alive.util;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galdetix.alive.AliveManager;

/**
 * Helpers of the keep-alive library: its log, the origin of a wake-up intent, the note of a
 * wake-up and the app-info check.
 */
public class AliveUtil {

    public static void logInfo(String tag, String msg) {
        if (AliveManager.isDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (AliveManager.isDebug()) {
            Log.e(tag, msg);
        }
    }

    public static String getAliveFrom(Intent intent) {
        return intent == null ? null : intent.getStringExtra("aliveFrom");
    }

    public static void logWakeUp(boolean isFirstStart, String from, boolean isService) {
        logInfo("Alive", (isService ? "service" : "receiver") + " woken, from:" + from + ", first:" + isFirstStart);
    }

    public static boolean isAppInfoValid(String appId, String appChannel) {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appChannel);
    }
}
