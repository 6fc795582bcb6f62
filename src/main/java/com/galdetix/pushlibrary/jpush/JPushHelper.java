/*
 * Reports notification-open events to the JPush SDK by looking up JPushInterface and its
 * reportNotificationOpened overloads through reflection at call time, so the library runs without
 * that SDK on the classpath. Both methods catch any Throwable, including a missing class or
 * method, and only print its stack trace.
 */
package com.galdetix.pushlibrary.jpush;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 通过反射调用极光 JPushInterface 上报通知点击
 */
public class JPushHelper {
    public static void reportOpened(Context context, String msgId) {
        try {
            Class<?> cls = Class.forName("cn.jpush.android.api.JPushInterface");
            Method method = cls.getMethod("reportNotificationOpened", Context.class, String.class);
            method.invoke(null, context, msgId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void reportOpenedWithType(Context context, String msgId, byte type) {
        try {
            Class<?> cls = Class.forName("cn.jpush.android.api.JPushInterface");
            Method method = cls.getMethod("reportNotificationOpened", Context.class, String.class,byte.class);
            method.invoke(null, context, msgId,type);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }



}
