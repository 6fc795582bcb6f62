package com.hs.calendar.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.hs.calendar.utils.prefs.TaskPreferences;

/**
 * Novice guidance of the task centre: each guide key is shown once, then the callback runs.
 */
public class NoviceGuidanceUtil {

    public interface CallBack {
        void onDismiss();
    }

    public static void showGuide(boolean[] flags, boolean isShow, String key, Activity activity, View targetView, CallBack callBack) {
        if (!isShow || !ActivityStateKt.isActivityValid(activity) || targetView == null || isGuidanceDone(key)) {
            return;
        }
        if (flags != null && flags.length > 0) {
            flags[0] = true;
        }
        TaskPreferences.INSTANCE.setGuideDone(key, true);
        if (callBack != null) {
            targetView.post(callBack::onDismiss);
        }
    }

    public static void showGuidance(boolean[] flags, boolean isShow, String key, Activity activity, View targetView, CallBack callBack) {
        showGuide(flags, isShow, key, activity, targetView, callBack);
    }

    public static boolean isGuidanceDone(String taskId) {
        return TaskPreferences.INSTANCE.isGuideDone(taskId);
    }

    /**
     * The task's link with the task id and the from-task-list flag added; null without a link.
     */
    public static String resolveActionNative(String url, String taskId) {
        if (TextUtils.isEmpty(url) || taskId == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + "task=" + taskId + "&isFromTaskList=1";
    }
}
