package com.galdetix.host.library.utils;

import android.content.pm.PackageInfo;

import com.galdetix.host.library.PluginManager;

/**
 * The host app's own version, for app-created plugin projects.
 */
public class HostVersion {

    private static PackageInfo info() {
        try {
            return PluginManager.getApp().getPackageManager().getPackageInfo(PluginManager.getApp().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = info();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = info();
        return info == null ? "" : info.versionName;
    }
}
