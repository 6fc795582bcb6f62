/*
 * Keeps an app-wide record of open activities in a stack whose last element is the newest, reached
 * through the eagerly built singleton from getInstance. Activities enter only through
 * pushActivity, which creates the stack on first use. The finish methods call finish on matching
 * activities not already finishing and then drop them, while the remove methods only drop the
 * reference. release empties and nulls the stack, so every reader treats null like empty and a
 * later push starts a new stack.
 */
package com.hs.calendar.app;

import android.app.Activity;

import com.bellerio.home.HomeActivity;
import com.hs.calendar.wish.SelectIncenseActivity;
import com.hs.calendar.wish.WishGodDetailActivity;
import com.hs.calendar.wish.WishPrayGodActivity;
import com.hs.calendar.wish.WriteWishActivity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStackManager {

    private static final ActivityStackManager instance
            = new ActivityStackManager();
    /**
     * Null until the first push and again after release; index 0 is the root activity and the last
     * element is the one on top.
     */
    private Stack<Activity> activityStack;

    private ActivityStackManager() {
    }

    // Empties the stack from the bottom up; the activities themselves are not finished here.
    private void finishAll() {
        try {
            for (; ; ) {
                // Always takes the current bottom element, so each pass shrinks the stack by one
                // and the loop ends once getRootActivity returns null.
                Activity activity = getRootActivity();
                if (activity == null)
                    break;
                removeActivity(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public static void release() {
        try {
            if (instance != null) {
                instance.finishAll();
                if (instance.activityStack != null) {
                    instance.activityStack.clear();
                    instance.activityStack = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishActivity(Class<?> cls) {
        try {
            if (activityStack == null || activityStack.isEmpty())
                return;
            // Scans from the top down and stops at the first match, so only the most recently
            // pushed activity of exactly that class is finished; subclasses do not match and older
            // instances stay.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i).getClass().equals(cls)) {
                    if (!activityStack.get(i).isFinishing()) {
                        activityStack.get(i).finish();
                    }
                    activityStack.remove(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Activity getCurrentActivity() {
        try {
            if (activityStack == null) {
                return null;
            } else {
                return !activityStack.empty() ? activityStack.lastElement() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Activity getRootActivity() {
        try {
            if (activityStack == null) {
                return null;
            } else {
                return !activityStack.empty() ? activityStack.firstElement() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Drops only the first occurrence of this reference and does not finish the activity;
     * removeActivityFromStack has the same effect.
     */
    public void removeActivity(Activity activity) {
        try {

            if (activity != null && activityStack != null)
                activityStack.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public boolean hasActivity(Class<? extends Activity> activity) {
        if (null != activityStack) {

            if (activityStack.size() > 0) {
                for (Activity act : activityStack) {
                    if (act != null) {
                        // Exact class comparison, so an instance of a subclass of the given class
                        // gives false.
                        if (act.getClass() == activity) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public void finishActivitiesBelowHome() {
        try {
            if (activityStack == null || activityStack.isEmpty())
                return;
            // Index of the topmost HomeActivity, or -1 when none is on the stack, in which case
            // nothing is finished.
            int SXindex = -1;
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (activityStack.get(i).getClass().equals(HomeActivity.class)) {
                    SXindex = i;
                    break;
                }
            }
            if (SXindex != -1) {
                // Walks downward from just below home, so each removal only shifts elements above
                // i; for example [A, B, Home, C] gives index 2, removes B then A, and leaves
                // [Home, C].
                for (int i = SXindex - 1; i >= 0; i--) {
                    if (!activityStack.get(i).isFinishing()) {
                        activityStack.get(i).finish();
                    }
                    activityStack.remove(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeActivityFromStack(Activity activity) {
        try {
            if (activity != null && activityStack != null) {
                activityStack.remove(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishWishActivities() {
        if (activityStack == null || activityStack.isEmpty()) return;
        // The iterator's own remove keeps the walk valid; calling activityStack.remove here would
        // throw ConcurrentModificationException on the next step.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // instanceof also matches subclasses of these four activities, unlike the exact class
            // checks in the other methods.
            if (activity instanceof WishGodDetailActivity
                    || activity instanceof WriteWishActivity
                    || activity instanceof SelectIncenseActivity
                    || activity instanceof WishPrayGodActivity) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                iterator.remove();
            }
        }
    }

    public void pushActivity(Activity activity) {
        try {
            // A null activity is ignored, so this path never puts null on the stack.
            if (activity == null) return;
            if (activityStack == null) {
                activityStack = new Stack<>();
            }
            activityStack.push(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
