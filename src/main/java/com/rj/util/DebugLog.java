/*
 * Wraps each android.util.Log level (verbose, debug, info, warn, error and wtf), with and without
 * a Throwable, so a message is written only while AppInfo reports debugging on. The flag is read
 * on every call, so a change takes effect at once, and with its default of false every call does
 * nothing.
 */
package com.rj.util;

import android.util.Log;

public class DebugLog {

    /**
     * The first argument is passed to Log as the tag and the second as the message.
     */
    public static void warn(String str1, String str2) {
        if (AppInfo.getDebugEnabled()) {
            Log.w(str1, str2);
        }
    }

    public static void debug(String str1, String str2) {
        if (AppInfo.getDebugEnabled()) {
            Log.d(str1, str2);
        }
    }

    public static void debug(String str1, String str2, Throwable tr) {
        if (AppInfo.getDebugEnabled()) {
            Log.d(str1, str2, tr);
        }
    }

    public static void error(String str1, String str2) {
        if (AppInfo.getDebugEnabled()) {
            Log.e(str1, str2);
        }
    }

    public static void error(String str1, String str2, Throwable tr) {
        if (AppInfo.getDebugEnabled()) {
            Log.e(str1, str2, tr);
        }
    }

    public static void info(String str1, String str2, Throwable tr) {
        if (AppInfo.getDebugEnabled()) {
            Log.i(str1, str2, tr);
        }
    }

    public static void info(String str1, String str2) {
        if (AppInfo.getDebugEnabled()) {
            Log.i(str1, str2);
        }
    }

    public static void verbose(String str1, String str2) {
        if (AppInfo.getDebugEnabled()) {
            Log.v(str1, str2);
        }
    }

    public static void verbose(String str1, String str2, Throwable tr) {
        if (AppInfo.getDebugEnabled()) {
            Log.v(str1, str2, tr);
        }
    }

    public static void warn(String str1, String str2, Throwable tr) {
        if (AppInfo.getDebugEnabled()) {
            Log.w(str1, str2, tr);
        }
    }

    public static void wtf(String str1, String str2) {
        if (AppInfo.getDebugEnabled()) {
            Log.wtf(str1, str2);
        }
    }

    public static void wtf(String str1, String str2, Throwable tr) {
        if (AppInfo.getDebugEnabled()) {
            Log.wtf(str1, str2, tr);
        }
    }
}
