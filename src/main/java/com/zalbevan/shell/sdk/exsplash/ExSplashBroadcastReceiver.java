/*
 * Receives broadcasts about a Huawei external splash ad and forwards state changes to
 * ExSplashManager. The last known state is kept in the static exSplashDisplayed. A displayed
 * action sets the state to true and syncs it. A dismiss action syncs false only when the state is
 * already false, and then removes the sticky broadcast.
 */
package com.zalbevan.shell.sdk.exsplash;

import cloud.shell.internal.ExSplashManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalbevan.common.util.LogUtil;

/**
 * 华为外部开屏(ExSplash)广播接收器
 */
public class ExSplashBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "ExSplashBroadcastReceiver";
    private static final String ACTION_EXSPLASH_DISPLAYED = "com.huawei.hms.ads.EXSPLASH_DISPLAYED";
    private static final String ACTION_EXSPLASH_DISMISS = "com.huawei.hms.ads.EXSPLASH_AD_DISMISS";

    /**
     * null means no displayed or dismiss state has been recorded yet. The field is static and
     * shared, with no synchronization.
     */
    public static Boolean exSplashDisplayed;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            String action = intent.getAction();
            LogUtil.d(TAG, "action:" + action);
            if (TextUtils.equals(action, ACTION_EXSPLASH_DISPLAYED)) {
                exSplashDisplayed = Boolean.TRUE;
                ExSplashManager.getInstance().syncExSplashState(exSplashDisplayed, "");
            } else if (TextUtils.equals(action, ACTION_EXSPLASH_DISMISS)) {
                Boolean displayed = exSplashDisplayed;
                // Trace: after a displayed event the value is TRUE, so a dismiss does not sync.
                // The sync runs only when the value is already FALSE, and a null value also skips
                // it.
                if (displayed != null && !displayed) {
                    exSplashDisplayed = Boolean.FALSE;
                    ExSplashManager.getInstance().syncExSplashState(exSplashDisplayed, "");
                }

                if (context != null) {
                    // Removing the sticky dismiss broadcast keeps it from being delivered again to
                    // receivers registered later. Any failure here is caught below.
                    context.removeStickyBroadcast(intent);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
