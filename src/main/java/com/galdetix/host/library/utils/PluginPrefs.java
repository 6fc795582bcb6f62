package com.galdetix.host.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdetix.host.library.PluginManager;

/**
 * Per-plugin state: the installed patch version, its name and state, the last update check, and
 * whether the plugin was installed before.
 */
public class PluginPrefs {

    private static SharedPreferences prefs() {
        return PluginManager.getApp().getSharedPreferences("mob_plugin_prefs", Context.MODE_PRIVATE);
    }

    public static int getPatchVersion(String packageName) {
        return prefs().getInt(packageName + "_patch_version", 0);
    }

    public static void setPatchVersion(String packageName, int version) {
        prefs().edit().putInt(packageName + "_patch_version", version).apply();
    }

    public static String getPatchVersionName(String packageName) {
        return prefs().getString(packageName + "_patch_version_name", "0");
    }

    public static void setPatchVersionName(String packageName, String versionName) {
        prefs().edit().putString(packageName + "_patch_version_name", versionName).apply();
    }

    public static void setPatchState(String packageName, int state) {
        prefs().edit().putInt(packageName + "_patch_state", state).apply();
    }

    public static long getLastCheckTime(String packageName) {
        return prefs().getLong(packageName + "_last_check", 0L);
    }

    public static void updateLastCheckTime(String packageName) {
        prefs().edit().putLong(packageName + "_last_check", System.currentTimeMillis()).apply();
    }

    public static boolean isFirstInstall(String packageName) {
        return !prefs().getBoolean(packageName + "_installed", false);
    }

    public static void setInstalled(String packageName) {
        prefs().edit().putBoolean(packageName + "_installed", true).apply();
    }
}
