// Stand-in for the qumeng ad SDK's com.qumeng.advlib.common.SdkUtils (nothing is reported).
package com.qumeng.advlib.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class SdkUtils {
    public static void init(Context context) {
    }

    public static void setLogLevel(Context context, int level) {
    }

    public static void postDelayed(Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    public static void reportLoad(Context context, boolean remote, boolean update, boolean flag, long start, long duration, Map<String, String> ext) {
    }

    public static void reportLoadFailure(Context context, boolean remote, boolean update, boolean flag, String reason, long duration, Map<String, String> ext) {
    }

    public static void reportError(Context context, String message) {
    }
}
