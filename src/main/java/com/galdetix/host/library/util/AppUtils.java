package com.galdetix.host.library.util;

import com.galdetix.host.library.PluginManager;

public class AppUtils {

    public static int getTargetSdkVersion() {
        return PluginManager.getApp() == null ? 0 : PluginManager.getApp().getApplicationInfo().targetSdkVersion;
    }
}
