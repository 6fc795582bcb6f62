/*
 * Gives the host app one object per plugin package for installing, querying, updating,
 * uninstalling and reaching into an installed plugin. Most calls first resolve the plugin through
 * checkAndQueryPlugin, which caches the PluginInfo returned by PluginInstaller, then delegate to
 * that info's Context or bridge provider. When the plugin is not installed, these calls return
 * null or false, or do nothing. Install and the removal of the plugin directory run on
 * TaskExecutor, so their work finishes after the call returns. Update checks go through
 * UpdateChecker and record the check time in PluginPrefs, which checkUpdateInterval reads back.
 */
package com.galdetix.host.library;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.text.TextUtils;

import com.galdetix.host.library.imp.IDecryptService;
import com.galdetix.host.library.upgrade.DefaultDecryptService;
import com.galdetix.host.library.upgrade.PluginFiles;
import com.galdetix.host.library.upgrade.UpdateChecker;
import com.galdetix.host.library.utils.FileUtils;
import com.galdetix.host.library.utils.Logger;
import com.galdetix.host.library.utils.PluginPrefs;
import com.galdetix.plugin.api.IBridgeProvider;
import com.galdetix.plugin.api.NotProguard;
import com.galdetix.plugin.api.plugin.IPluginSetupBridge;

import java.io.File;

/**
 * 组件适配层
 * 充当组件的代理层。
 * 此类向【宿主应用】隐藏了多插件之间的差异，使【宿主应用】统一使用相同的方式来操作多个插件。
 */
@NotProguard
public class PluginClient {
    /**
     * Package name of the plugin; the key used for every PluginManager, PluginInstaller,
     * PluginPrefs and StatisticsReporter lookup.
     */
    private String mPackageName;
    /**
     * Registered configuration; null if the package was not registered when this client was built,
     * so hasAvailablePatch and install look it up again.
     */
    private Project mProject;
    /**
     * Cached install info; stays null until a query finds the plugin installed, and uninstall
     * resets it to null.
     */
    private PluginInfo mPluginInfo;

    PluginClient(String packageName) {
        this.mPackageName = packageName;
        this.mProject = PluginManager.getProject(mPackageName);
    }

    /**
     * 检查并查询插件配置，如果当前信息为空
     */
    private void checkAndQueryPlugin() {
        // Queries again on each call while nothing is cached, so a plugin installed after this
        // client was created is picked up by the next call.
        if (mPluginInfo == null) {
            mPluginInfo = PluginInstaller.queryPluginInfo(mPackageName);
        }
    }

    /**
     * A new default decryptor is built on every call; nothing is shared between installs.
     */
    private IDecryptService defaultDecryptService() {
        return new DefaultDecryptService();
    }

    /**
     * 绑定插件的Service组件。如果插件没有安装，返回false
     */
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // Needs both an installed plugin and a non-null plugin Context; otherwise nothing is bound
        // and false is returned.
        checkAndQueryPlugin();
        if (mPluginInfo != null && mPluginInfo.context != null) {
            return mPluginInfo.context.bindService(service, conn, flags);
        }
        return false;
    }

    /**
     * 检查升级，不使用定制化的回调
     */
    public void checkUpdate() {
        checkUpdate(null);
    }

    /**
     * 检查升级，间隔一定时长检查升级，不使用定制化的回调
     *
     * @param delayMills 间隔时长，单位毫秒
     */
    public void checkUpdateInterval(long delayMills) {
        checkUpdateInterval(delayMills, null);
    }

    /**
     * 安装插件，并且使用默认的解密器进行解密
     *
     * @param installCallback 安装后回调
     */
    public void install(InstallCallback installCallback) {
        // Passes a fresh default decryptor to the two-argument install.
        install(installCallback, defaultDecryptService());
    }

    /**
     * 返回插件是否第一次安装。
     */
    public boolean isFirstInstall() {
        return PluginInstaller.isFirstInstall(mPackageName);
    }

    /**
     * 获取上下文类加载器
     *
     * @return 插件上下文的类加载器，如果未安装返回null
     */
    public ClassLoader getClassLoader() {
        // Resolves through getContext, so it also triggers the lazy install query.
        Context context = getContext();
        if (context != null) {
            return context.getClassLoader();
        }
        return null;
    }

    /**
     * 获取上下文
     *
     * @return 插件上下文，如果未安装返回null
     */
    public Context getContext() {
        checkAndQueryPlugin();
        if (mPluginInfo != null) {
            return mPluginInfo.context;
        }
        return null;
    }

    /**
     * 获取插件信息
     *
     * @return 插件信息，如果插件未安装，返回null
     */
    public PluginInfo getPluginInfo() {
        // May return null, and the next call will try the query again.
        checkAndQueryPlugin();
        return mPluginInfo;
    }

    /**
     * 获取插件上下文的资源
     *
     * @return 插件资源，如果未安装返回null
     */
    public Resources getResource() {
        Context context = getContext();
        if (context != null) {
            return context.getResources();
        }
        return null;
    }

    /**
     * 检查当前app中插件是否有可用补丁
     * 1、内部补丁
     * 2、外部补丁
     *
     * @return 是否存在
     */
    public boolean hasAvailablePatch() {
        // Looks the project up again in case it was registered after this client was created.
        if (mProject == null) {
            mProject = PluginManager.getProject(mPackageName);
        }
        // The internal patch flag is checked first; the stored patch version counts only when
        // above 0, which is the value uninstall writes back.
        return mProject.hasInternalPatch() || PluginPrefs.getPatchVersion(mPackageName) > 0;
    }

    /**
     * 插件是否安装
     */
    public boolean isPluginInstalled() {
        checkAndQueryPlugin();
        return mPluginInfo != null;
    }

    /**
     * 获取插件提供的通信桥
     *
     * @param <T> 通信桥类型，见 {@link IBridgeProvider#getBridge(String, Class)}
     */
    public <T> T obtainPluginBridge(String key, Class<T> clazz) {
        // Returns null if the plugin is not installed or exposes no bridge provider; what happens
        // for an unknown key is up to the provider.
        checkAndQueryPlugin();
        if (mPluginInfo != null) {
            IBridgeProvider pluginBridgeProvider = mPluginInfo.pluginBridgeProvider;
            if (pluginBridgeProvider != null) {
                return pluginBridgeProvider.getBridge(key, clazz);
            }
        }
        return null;
    }

    /**
     * 放置宿主通信桥给插件
     */
    public void putHostBridge(String key, Object value) {
        // Reaches the plugin's setup bridge under its fixed key; if that bridge cannot be
        // obtained, the host bridge is silently dropped.
        IPluginSetupBridge setupBridge = this.obtainPluginBridge(IPluginSetupBridge.KEY, IPluginSetupBridge.class);
        if (setupBridge != null) {
            setupBridge.putHostBridge(key, value);
        }
    }

    /**
     * 解除监听插件统计事件
     */
    public void removeOnStatisticListener() {
        StatisticsReporter.removeListener(mPackageName);
    }

    /**
     * 开启监听插件统计事件
     *
     * @param listener 回调接口
     */
    public void setOnStatisticListener(OnStatisticListener listener) {
        StatisticsReporter.addListener(mPackageName, listener);
    }

    /**
     * 设置是否使用Package缓存。如果禁止缓存，每次启动插件，都会从插件文件重新解析出PackageInfo。
     *
     * @param use 是否使用Package缓存
     */
    public void setUsePackageCache(boolean use) {
        PackageCacheConfig.setEnabled(mPackageName, use);
    }

    /**
     * 直接启动插件内Activity
     */
    public void startActivity(Intent intent) {
        // Does nothing and reports nothing when the plugin or its Context is missing.
        checkAndQueryPlugin();
        if (mPluginInfo != null && mPluginInfo.context != null) {
            mPluginInfo.context.startActivity(intent);
        }
    }

    /**
     * 直接启动插件内Service
     */
    public ComponentName startService(Intent service) {
        checkAndQueryPlugin();
        if (mPluginInfo != null && mPluginInfo.context != null) {
            return mPluginInfo.context.startService(service);
        }
        return null;
    }

    /**
     * 停止插件的Service组件
     */
    public boolean stopService(Intent service) {
        checkAndQueryPlugin();
        if (mPluginInfo != null && mPluginInfo.context != null) {
            return mPluginInfo.context.stopService(service);
        }
        return false;
    }

    /**
     * 解绑插件的Service组件
     */
    public void unbindService(ServiceConnection serviceConnection) {
        checkAndQueryPlugin();
        if (mPluginInfo != null && mPluginInfo.context != null) {
            mPluginInfo.context.unbindService(serviceConnection);
        }
    }

    /**
     * 卸载给定插件，并清除补丁信息与插件目录
     */
    public void uninstall() {
        // The installer is called only when the plugin is installed; the prefs reset, cache clean
        // and directory removal below run in every case.
        if (isPluginInstalled()) {
            PluginInstaller.uninstall(mPackageName);
            mPluginInfo = null;
        }
        // Resets the patch version to 0 and its name to "0", so hasAvailablePatch then depends
        // only on the internal patch flag.
        PluginPrefs.setPatchVersion(mPackageName, 0);
        PluginPrefs.setPatchVersionName(mPackageName, "0");
        PluginCacheCleaner.clean(mPackageName);
        File pluginDir = PluginFiles.getPluginFile(mPackageName);
        if (pluginDir != null) {
            // The directory is deleted later on the executor, so the files may still exist when
            // uninstall returns.
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Logger.log("删除插件目录：" + pluginDir.getAbsolutePath());
                    FileUtils.deleteFile(pluginDir);
                }
            });
        }
    }

    /**
     * 升级检查，并使用定制化的回调，来处理检查更新结果。
     *
     * @param updateCallback 定制化的回调接口
     */
    public void checkUpdate(UpdateCallback updateCallback) {
        // The last check time is written right after UpdateChecker.checkUpdate returns, whatever
        // the result of the check.
        UpdateChecker.checkUpdate(mPackageName, updateCallback);
        PluginPrefs.updateLastCheckTime(mPackageName);
    }

    /**
     * 检查升级，间隔一定时长检查升级，并使用定制化的回调，来处理检查更新结果。
     *
     * @param delayMills     间隔时长，单位毫秒
     * @param updateCallback 定制化的回调接口
     */
    public void checkUpdateInterval(long delayMills, UpdateCallback updateCallback) {
        // Checks only when strictly more than delayMills has passed, e.g. last check at 1000, now
        // 5000 and delay 3000 gives 4000 > 3000, so it checks; a gap of exactly 3000 does not.
        if (System.currentTimeMillis() - PluginPrefs.getLastCheckTime(mPackageName) > delayMills) {
            checkUpdate(updateCallback);
        }
    }

    /**
     * 安装插件，在异步线程中执行
     *
     * @param installCallback 安装后回调
     */
    public void install(InstallCallback installCallback, IDecryptService decryptService) {
        // All install work runs on the executor thread, so installCallback is called from there,
        // not from the caller's thread.
        Runnable installTask = new Runnable() {
            @Override
            public void run() {
                if (mProject == null) {
                    mProject = PluginManager.getProject(mPackageName);
                }
                // With no registered project the task ends without calling installCallback or
                // reporting statistics.
                if (mProject == null) {
                    return;
                }
                Logger.log("正在安装插件，project = " + mProject.getFileName());
                StatisticsReporter.report(mPackageName, "start");
                StatisticsReporter.reportEvent(mPackageName, "event_install_start");
                try {
                    // A null decryptor is replaced with the default one.
                    IDecryptService delService = decryptService;
                    if (delService == null) {
                        delService = defaultDecryptService();
                    }
                    String installPath = PluginFiles.resolveInstallPath(mPackageName, true, delService);
                    Logger.log("正在安装插件【" + mProject.getFileName() + "】，插件路径 = " + installPath);
                    // An empty path means no usable plugin file was found; that case reports
                    // failure code -4 instead of installing.
                    if (!TextUtils.isEmpty(installPath)) {
                        PluginInstaller.install(PluginManager.getApp(), mPackageName, installPath, installCallback);
                    } else {
                        if (installCallback != null) {
                            installCallback.onFailed(-4);
                        }
                        Logger.logError("正在安装插件【" + mProject.getFileName() + "】，安装失败，找不到可用插件");
                        StatisticsReporter.report(mPackageName, "install_failed_02");
                        StatisticsReporter.reportEvent(mPackageName, "event_install_failed_02");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // 清理插件缓存
                    PluginCacheCleaner.clean(mPackageName);
                    // Any exception during path resolution or install is reported as code -2,
                    // after the plugin cache has been cleared.
                    if (installCallback != null) {
                        installCallback.onFailed(-2);
                    }
                    StatisticsReporter.report(mPackageName, "install_failed_01");
                    StatisticsReporter.reportEvent(mPackageName, "event_install_failed_01");
                    Logger.logError("正在安装插件【" + mProject.getFileName() + "】，安装失败，" + e.getMessage());
                }
            }
        };
        // Returns at once; the result arrives only through installCallback.
        TaskExecutor.getInstance().execute(installTask);
    }
}
