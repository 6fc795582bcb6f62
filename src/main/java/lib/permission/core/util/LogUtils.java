/*
 * Writes debug and info lines under one tag, only while EPermission reports debug mode; otherwise
 * each call does nothing.
 */
package lib.permission.core.util;

import android.util.Log;

import com.galdetix.epermission.EPermission;

public class LogUtils {
    private static final String TAG = "EPermission";

    public static void log(String msg) {
        if (EPermission.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void logInfo(String msg) {
        if (EPermission.isDebug()) {
            Log.i(TAG, msg);
        }
    }
}
