/*
 * Handles the host's manual update broadcast by reading a plugin package from a fixed path on
 * external storage and staging it as a patch. onReceive checks the action and the file, then hands
 * it to UpgradeTask on a new thread. The task parses the package, checks its package name, version
 * and AndroidX metadata, copies it to the upgrade location and records the new patch version in
 * PluginPrefs. The source file is deleted on each path after the start.
 */
package com.galdetix.host.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.galdetix.host.library.upgrade.PluginFiles;
import com.galdetix.host.library.utils.FileUtils;
import com.galdetix.host.library.utils.Logger;
import com.galdetix.host.library.utils.PluginPrefs;

import java.io.File;

/**
 * 监听升级广播，从外部存储中的升级文件手动升级插件。
 */
public class UpdateReceiver extends BroadcastReceiver {
    /**
     * Appended to the external storage root to find the upgrade package.
     */
    private static final String PLUGIN_JAR_PATH = "/.mobPlugin/plugin.jar";

    static class UpgradeTask implements Runnable {
        File upgradeFile;

        UpgradeTask(File upgradeFile) {
            this.upgradeFile = upgradeFile;
        }

        @Override
        public void run() {

            // Reads the archive with GET_META_DATA so that the support_androidx flag below can be
            // read.
            PackageInfo packageInfo = PluginManager.getApp().getPackageManager().getPackageArchiveInfo(
                    upgradeFile.getAbsolutePath(), PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                Logger.log("升级失败: 升级包解析失败");
                upgradeFile.delete();
                return;
            }
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            String packageName = packageInfo.packageName;
            Logger.log("解析升级文件，包名：【" + packageName + "】, 版本：【" + versionName + "、" + versionCode+"】");
            Project project = PluginManager.getProject(packageName);
            if (project == null) {
                Logger.log("升级失败: 该包名没有被注册");
                upgradeFile.delete();
                return;
            }
            // Only a strictly newer version is accepted: with 5 stored, a package of version 5 is
            // rejected and version 6 goes on.
            int prePatchVersion = PluginPrefs.getPatchVersion(packageName);
            if (prePatchVersion >= versionCode) {
                Logger.log("升级失败: 当前版本高于插件版本，当前版本为：" + prePatchVersion);
                upgradeFile.delete();
                return;
            }
            // Missing metadata counts as not supporting AndroidX, and the package is rejected.
            boolean isSupportAndroidX = packageInfo.applicationInfo.metaData != null
                    && packageInfo.applicationInfo.metaData.getBoolean("support_androidx");
            // 宿主支持AndroidX，插件也必须支持
            if (!isSupportAndroidX) {
                Logger.log("升级失败: 宿主支持AndroidX：【true】，插件支持AndroidX：【" + isSupportAndroidX + "】");
                upgradeFile.delete();
                return;
            }
            Logger.log("复合升级条件，正在复制升级包");
            // The destination depends on package name, version code and the Project's file name,
            // so each version is stored on its own path.
            File pluginFile = PluginFiles.getUpgradeFile(packageName,
                    String.valueOf(versionCode), project.getFileName());
            boolean copySuccess = FileUtils.copyFile(upgradeFile, pluginFile);
            if (!copySuccess) {
                Logger.log("升级失败: 升级包复制失败");
                upgradeFile.delete();
                return;
            }
            // The prefs are written only after the copy succeeds; a failed copy leaves the stored
            // patch version as it was.
            PluginPrefs.setPatchVersion(packageName, versionCode);
            PluginPrefs.setPatchVersionName(packageName, versionName);
            PluginPrefs.setPatchState(packageName, 1);
            // Clears the cache so the new patch is used the next time the app starts.
            PluginCacheCleaner.clean(packageName);
            upgradeFile.delete();
            Logger.log("升级成功: 请重启应用");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Skips the broadcast until PluginManager.init has stored the Application.
        if (PluginManager.getApp() != null && intent != null) {
            String action = intent.getAction();
            if (!TextUtils.equals(action, PluginManager.getApp().getPackageName() + ".action.mobPlugin.update")) {
                return;
            }
            Logger.log("------------------开始手动升级-----------------");
            File pluginJar = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + PLUGIN_JAR_PATH);
            if (pluginJar.exists() && pluginJar.isFile()) {
                // Parsing and copying run on a new thread rather than on the receiver's thread.
                new Thread(new UpgradeTask(pluginJar)).start();
            } else {
                Logger.log("升级失败: 没有升级文件");
            }
        }
    }
}
