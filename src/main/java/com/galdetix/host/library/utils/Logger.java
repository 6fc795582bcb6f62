package com.galdetix.host.library.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "PluginHost";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
