package com.hs.calendar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * A null context, an application context or any context not backed by an Activity counts as alive.
 * Only a finished or destroyed Activity returns false.
 */
public class ActivityAliveUtils {
    /**
     * 判断给定的 Context 是否仍然可用。
     *
     * @param context 需要检查的 Context
     * @return 如果 Context 对应的 Activity 已经结束或销毁则返回 false，否则返回 true
     */
    public static boolean isContextAlive(Context context) {
        // 检查 Context 是否为 Activity 类型
        if (context instanceof Activity) {
            // 如果是 Activity，检查它是否已经结束或销毁
            return !isActivityFinishedOrDestroyed((Activity) context);
        } else if (context instanceof ContextWrapper) {
            // 如果 Context 是 ContextWrapper，检查它的基础 Context 是否为 Activity
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Only one wrapper level is unwrapped, so an Activity nested two wrappers deep is
            // reported as alive.
            if (contextWrapper.getBaseContext() instanceof Activity) {
                // 如果基础 Context 是 Activity，检查它是否已经结束或销毁
                return !isActivityFinishedOrDestroyed((Activity) contextWrapper.getBaseContext());
            }
        }
        // 如果 Context 不属于任何 Activity，则视为可用，返回 true
        return true;
    }

    /**
     * 判断给定的 Activity 是否已经结束或销毁。
     *
     * @param activity 需要检查的 Activity
     * @return 如果 Activity 已经结束或销毁则返回 true，否则返回 false
     */
    private static boolean isActivityFinishedOrDestroyed(Activity activity) {
        // 如果 Activity 为 null，则认为它已经结束或销毁
        if (activity == null) {
            return true;
        }
        // 检查 Activity 是否正在结束或已经被销毁
        return activity.isFinishing() || activity.isDestroyed();
    }

}
