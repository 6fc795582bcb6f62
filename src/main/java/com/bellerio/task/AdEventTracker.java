package com.bellerio.task;

import android.content.Context;

import com.hs.calendar.reminder.TaskHandlerFactory;

/**
 * The bellerio tree's names for {@link TaskHandlerFactory}'s status dispatch.
 */
public class AdEventTracker extends TaskHandlerFactory {

    public static void track(Context context, String requiredValue, int status) {
        dispatchStatus(context, requiredValue, status);
    }

    public static void trackEvent(Context context, String requiredValue, int status) {
        dispatchStatus(context, requiredValue, status);
    }

    public static void trackInvisible(Context context, String requiredValue, int status) {
        dispatchStatus(context, requiredValue, status);
    }

    public static void onPageInvisible(Context context, String requiredValue, int status) {
        dispatchStatus(context, requiredValue, status);
    }

    public static void updateState(Context context, String requiredValue, int status) {
        dispatchStatus(context, requiredValue, status);
    }

    public static void reportAdShow(Context context, String requiredValue, int status) {
        dispatchStatus(context, requiredValue, status);
    }

    public static void openTask(Context context, String requiredValue, int status) {
        dispatchStatus(context, requiredValue, status);
    }

    public static void recordEvent(Context context, String requiredValue, int status, String extraMsg) {
        dispatchStatusWithMessage(context, requiredValue, status, extraMsg);
    }
}
