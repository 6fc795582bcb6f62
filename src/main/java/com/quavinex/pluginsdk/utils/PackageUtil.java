/*
 * Reads the version code, version name and package name of a context's own package through
 * PackageManager, using the PluginManager context by default. The version getters go through
 * getPackageInfo(context, 0) and turn a failed lookup into 0 or an empty string.
 */
package com.quavinex.pluginsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quavinex.pluginsdk.plugin.PluginManager;

/**
 * 获取版本信息的工具类
 */
public class PackageUtil {

    /**
     * 获取当前应用的版本号
     */
    public static int getVersionCode() {
        // Flags 0 asks PackageManager for the basic PackageInfo of the application context's own
        // package.
        PackageInfo info = getPackageInfo(PluginManager.getInstance().getContext().getApplicationContext());
        if (info != null) {
            return info.versionCode;
        } else {
            return 0;
        }
    }

    public static PackageInfo getPackageInfo(Context context) {
        return getPackageInfo(context, 0);
    }


    /**
     * 获取包的内容，失败时返回null
     */
    public static PackageInfo getPackageInfo(Context context, int flags) {
        // A null context is replaced by the PluginManager context, so callers may pass null once
        // PluginManager.init has run.
        if (context == null) {
            context = PluginManager.getInstance().getContext();
        }
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), flags);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取当前应用的版本名
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo(PluginManager.getInstance().getContext().getApplicationContext());
        if (info != null) {
            return info.versionName;
        } else {
            return "";
        }
    }


    public static String getPackageName(Context context) {
        // Starts empty so that a RuntimeException or NameNotFoundException below returns an empty
        // name after its stack trace is printed.
        String packageName = "";
        if (context == null) {
            context = PluginManager.getInstance().getContext();
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }
}
