/*
 * Application subclass that records itself in two static fields when the framework attaches its
 * base context, so every static getter returns this one instance, or null if called before that.
 */
package com.rj.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类，保存全局的Application实例
 */
public class BaseApplication extends Application {
    public static BaseApplication sInstance;
    public static BaseApplication application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so startup code can already use the getters.
        sInstance = this;
        application = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance;
    }

    public static Context ctx() {
        return sInstance;
    }

    public static BaseApplication getApplication() {
        return sInstance;
    }
}
