/*
 * Keeps one process-wide record of open activities as a stack whose last element is the top, so
 * screens can be closed in bulk or back to a given screen. Callers add entries through
 * pushActivity. The finish methods close activities and drop them from the stack, while the remove
 * methods only drop them. The stack is a static field created lazily by pushActivity or
 * finishAllActivities, and most methods treat a null stack as empty.
 */
package com.hs.calendar.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {

    private static ActivityStackManager INSTANCE;
    private static Stack<Activity> activityStack;

    private ActivityStackManager() {
    }

    static {
        // Created eagerly in the static initializer, so getInstance never returns null.
        INSTANCE = new ActivityStackManager();
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes activities from the top down until the top's exact class equals the given one;
     * subclasses do not match. If no entry has that class, every activity is finished and the
     * stack ends empty.
     */
    public void finishUntil(Class<? extends Activity> activity) {
        while (true) {
            final Activity top = getTopActivity();
            if (top == null) {
                return;
            }

            if (top.getClass().equals(activity)) {
                return;
            } else {
                removeAndFinish(top);
            }
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public void finishAllActivities() {
        if (activityStack == null) {
            activityStack = new Stack();
        }

        while (!activityStack.empty()) {
            finishActivity(getTopActivity());
        }
    }

    public Activity getTopActivity() {
        return activityStack != null && !activityStack.empty() ? activityStack.lastElement() : null;
    }

    public void finishTopActivity() {
        if (activityStack != null && !activityStack.isEmpty()) {
            removeAndFinish(activityStack.lastElement());
        }
    }

    /**
     * Walks down from the top. Instances of the given class are only dropped from the stack and
     * stay open, and all others are finished, so the stack always ends empty.
     */
    public void finishAllExcept(Class<? extends Activity> activity) {
        while (!activityStack.empty()) {
            final Activity top = getTopActivity();
            if (top.getClass().equals(activity)) {
                removeActivity(top);
            } else {
                finishActivity(top);
            }
        }
    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack();
        }

        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
        }
    }

    public void removeAndFinish(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * Works like finishUntil but only forgets entries; the activities above the match keep
     * running.
     */
    public void removeUntil(Class<? extends Activity> activity) {
        while (true) {
            final Activity top = getTopActivity();
            if (top == null || top.getClass().equals(activity)) {
                break;
            } else {
                removeActivity(top);
            }
        }
    }
}
