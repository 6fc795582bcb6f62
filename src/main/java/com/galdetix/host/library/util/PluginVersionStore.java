package com.galdetix.host.library.util;

import com.galdetix.host.library.utils.PluginPrefs;

/**
 * The update checker's view of the plugin's patch version, kept in PluginPrefs.
 */
public class PluginVersionStore {

    public static int getVersion(String packageName) {
        return PluginPrefs.getPatchVersion(packageName);
    }

    public static void setVersion(String packageName, int version) {
        PluginPrefs.setPatchVersion(packageName, version);
    }

    public static String getUserVersion(String packageName) {
        return PluginPrefs.getPatchVersionName(packageName);
    }

    public static void setUserVersion(String packageName, String userVersion) {
        PluginPrefs.setPatchVersionName(packageName, userVersion);
    }

    public static void setUpdateState(String packageName, int state) {
        PluginPrefs.setPatchState(packageName, state);
    }
}
