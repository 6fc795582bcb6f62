package com.zalbevan.shell.sdk;

import cloud.shell.internal.ActivityMonitor;

import android.app.Activity;

public class CloudActivityLifecycle {

    /**
     * Gets the current foreground activity.
     *
     * @return Activity
     */
    public static Activity getCurrentActivity() {
        return ActivityMonitor.getCurrentActivity();
    }

    /**
     * Whether the app is in the background.
     *
     * @return isBackground
     */
    public static boolean isBackground() {
        return ActivityMonitor.isBackground();
    }

}
