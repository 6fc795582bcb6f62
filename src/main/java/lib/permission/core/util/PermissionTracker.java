package lib.permission.core.util;

import android.content.Context;

/**
 * Notes the unusual turns of a permission request (start failed, no listener, resumed again,
 * result without stop) in the debug log.
 */
public class PermissionTracker {

    public static void onStartFailed(Context context) {
        LogUtils.log("request start failed");
    }

    public static void onRequestStarted(Context context) {
        LogUtils.log("request started");
    }

    public static void onNoListener(Context context) {
        LogUtils.log("no listener");
    }

    public static void onFinished(Context context) {
        LogUtils.log("finished");
    }

    public static void onResumedAgain(Context context) {
        LogUtils.log("resumed again");
    }

    public static void onResultWithoutStop(Context context) {
        LogUtils.log("result without stop");
    }
}
