/*
 * Installs plugin packages from a file path and keeps them by package name in a concurrent map.
 * install reads the archive's meta-data and builds a DexClassLoader with a per-package
 * optimized-code directory under the cache. It instantiates the bridge provider when one is named,
 * records the plugin, and posts the callback to the main thread. A failure at any step posts error
 * code -3 instead.
 */
package com.galdetix.host.library;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.galdetix.host.library.utils.Logger;
import com.galdetix.host.library.utils.PluginPrefs;
import com.galdetix.plugin.api.IBridgeProvider;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import dalvik.system.DexClassLoader;

/**
 * Loads a plugin package: its code through a DexClassLoader and its bridge provider, the class the
 * package names in its "bridge_provider" meta-data.
 */
class PluginInstaller {

    /**
     * Package name to installed plugin; installing the same name again replaces the entry.
     */
    private static final ConcurrentHashMap<String, PluginInfo> INSTALLED = new ConcurrentHashMap<>();

    static PluginInfo queryPluginInfo(String packageName) {
        // A null name gives null rather than a map lookup.
        return packageName == null ? null : INSTALLED.get(packageName);
    }

    static boolean isFirstInstall(String packageName) {
        return PluginPrefs.isFirstInstall(packageName);
    }

    static void install(Application app, String packageName, String path, final InstallCallback callback) {
        // Callbacks are posted through this handler, so they run on the main thread whatever
        // thread calls install.
        Handler main = new Handler(Looper.getMainLooper());
        try {
            PackageInfo archive = app.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
            // A file the package manager cannot parse as a package is turned into the -3 failure
            // path.
            if (archive == null) {
                throw new IllegalStateException("not a plugin package: " + path);
            }
            // Same per-package path that PluginCacheCleaner.clean deletes.
            File odexDir = new File(app.getCacheDir(), "plugin_odex/" + packageName);
            odexDir.mkdirs();
            PluginInfo info = new PluginInfo();
            info.packageName = packageName;
            info.path = path;
            info.context = app;
            // The parent is this library's class loader, so plugin classes resolve the host's
            // shared types, such as IBridgeProvider, from the host.
            info.classLoader = new DexClassLoader(path, odexDir.getAbsolutePath(), null, PluginInstaller.class.getClassLoader());
            String provider = archive.applicationInfo.metaData == null ? null : archive.applicationInfo.metaData.getString("bridge_provider");
            if (provider != null) {
                // The provider class needs a public no-argument constructor. A missing class, a
                // failing constructor or the wrong type throws and ends as failure -3.
                info.pluginBridgeProvider = (IBridgeProvider) info.classLoader.loadClass(provider).newInstance();
            }
            // Recorded before the callback is posted, so queryPluginInfo already finds the plugin
            // inside onSuccess.
            INSTALLED.put(packageName, info);
            Logger.log("插件安装完成：" + packageName);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess();
                        callback.onReady();
                    }
                }
            });
            PluginPrefs.setInstalled(packageName);
        } catch (final Throwable e) {
            Logger.logError("插件安装失败：" + e.getMessage());
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed(-3);
                    }
                }
            });
        }
    }

    static void uninstall(String packageName) {
        // Only drops the map entry; cache files are removed separately by
        // PluginCacheCleaner.clean.
        INSTALLED.remove(packageName);
    }
}
