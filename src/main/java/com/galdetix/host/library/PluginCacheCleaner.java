package com.galdetix.host.library;

import com.galdetix.host.library.utils.FileUtils;

import java.io.File;

/**
 * Deletes the optimized-code cache of a plugin so its next install starts clean.
 */
public class PluginCacheCleaner {

    public static void clean(String packageName) {
        if (PluginManager.getApp() == null || packageName == null) {
            return;
        }
        FileUtils.deleteFile(new File(PluginManager.getApp().getCacheDir(), "plugin_odex/" + packageName));
    }
}
