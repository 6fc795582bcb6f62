/*
 * Forwards log calls to android.util.Log at the matching level, with or without a Throwable, and
 * drops them unless AppInfo.isDebugEnabled() returns true. The check runs on every call rather
 * than once, so a change in that flag takes effect on the next log call. The tag and message are
 * passed through unchanged.
 */
package com.rj.util;

import android.util.Log;

public class LogUtils {

    public static void warn(String tag, String msg) {
        if (AppInfo.isDebugEnabled()) {
            Log.w(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (AppInfo.isDebugEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        if (AppInfo.isDebugEnabled()) {
            Log.d(tag, msg, tr);
        }
    }

    public static void error(String tag, String msg) {
        if (AppInfo.isDebugEnabled()) {
            Log.e(tag, msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        if (AppInfo.isDebugEnabled()) {
            Log.e(tag, msg, tr);
        }
    }

    public static void infoWithThrowable(String tag, String msg, Throwable tr) {
        if (AppInfo.isDebugEnabled()) {
            Log.i(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg) {
        if (AppInfo.isDebugEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (AppInfo.isDebugEnabled()) {
            Log.v(tag, msg);
        }
    }

    public static void verboseWithThrowable(String tag, String msg, Throwable tr) {
        if (AppInfo.isDebugEnabled()) {
            Log.v(tag, msg, tr);
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable tr) {
        if (AppInfo.isDebugEnabled()) {
            Log.w(tag, msg, tr);
        }
    }

    /**
     * Gated by the same debug flag as the other levels, so even this severity is silent when
     * debugging is off.
     */
    public static void wtf(String tag, String msg) {
        if (AppInfo.isDebugEnabled()) {
            Log.wtf(tag, msg);
        }
    }

    public static void wtfWithThrowable(String tag, String msg, Throwable tr) {
        if (AppInfo.isDebugEnabled()) {
            Log.wtf(tag, msg, tr);
        }
    }

}
