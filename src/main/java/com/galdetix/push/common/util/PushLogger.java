package com.galdetix.push.common.util;

import android.util.Log;

import com.galdetix.push.common.sdk.PushSdk;

public class PushLogger {
    private static final String TAG = "PushSdk";

    public static boolean isDebug() {
        return PushSdk.getInstance().isDebug();
    }

    public static void log(String msg) {
        if (isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void trace(String msg) {
        if (isDebug()) {
            Log.v(TAG, msg);
        }
    }

    public static void logTiming(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        if (isDebug()) {
            Log.i(TAG, msg);
        }
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
