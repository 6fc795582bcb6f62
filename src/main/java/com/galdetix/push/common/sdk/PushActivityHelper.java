/*
 * Opens the push display screen by class name and can pass a Bundle nested under one extra key. A
 * null context makes it a no-op, and any launch failure is logged and swallowed.
 */
package com.galdetix.push.common.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galdetix.push.common.constant.PushMessageKeys;
import com.galdetix.push.common.util.PushLogger;

/**
 * 推送SDK对其它&基础模块开放的Activity启动帮助类
 */


public class PushActivityHelper {
    private static final String LOG_TAG = "PushActivityHelper";

    
    public static void startMPushActivity(Context context, Bundle data) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            // The target is named as a string, so a class that is absent shows up only as the
            // caught runtime exception.
            intent.setClassName(context,"com.galdetix.pushlibrary.ui.MPushActivity");
            // Required when the context is not an Activity, such as an Application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (data != null) {
                intent.putExtra(PushMessageKeys.PUSH_ACTIVITY_BUNDLE, data);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            PushLogger.log(LOG_TAG + ", startMPushActivity error: " + e.toString());
        }
    }
}
