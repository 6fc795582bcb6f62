/*
 * Tracks the app's activities through lifecycle callbacks that are registered once per process.
 * Every value lives in static fields, so all callers see the same state. Starts and stops are
 * counted to tell foreground from background, and the most recently resumed activity is kept
 * without holding it alive. Until register runs, both queries report a background app with no
 * current activity.
 */
package cloud.shell.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class ActivityMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Guards against adding a second callback, which would count every start and stop twice.
     */
    private static boolean registered;
    /**
     * Weak, so a finished activity can still be collected; get() may then return null.
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * Starts minus stops; with one visible activity it is 1, and 0 after that activity stops.
     */
    private static int startedCount;

    /**
     * Synchronized so that two racing calls cannot both see registered as false.
     */
    public static synchronized void register(Application application) {
        if (!registered && application != null) {
            application.registerActivityLifecycleCallbacks(new ActivityMonitor());
            registered = true;
        }
    }

    public static Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    public static boolean isBackground() {
        // Also true before register or before any activity has started, because the count begins
        // at 0.
        return startedCount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Not cleared on pause or destroy, so this can still name a stopped activity until it is
        // collected.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
