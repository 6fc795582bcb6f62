package com.we.model;

import android.app.Activity;

/**
 * Ad tasks (download or deep-link tasks of clicked ads) of an activity. Tasks come only from loaded
 * ads, and no ad loads in this build (no fill), so there is never a task to resume or destroy.
 */
public class AdTaskModel {

    public static void resume(Activity activity) {
    }

    public static void destroy(Activity activity) {
    }
}
