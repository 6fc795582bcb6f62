package com.zalbevan.shell.sdk;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import com.zalbevan.protocol.IBizHostBridge;
import com.zalbevan.shell.AdLoadManagerProxy;
import com.zalbevan.shell.CloudConfig;
import com.zalbevan.shell.PluginClientProvider;
import com.zalbevan.shell.ShellHostBridge;
import com.zalbevan.shell.StatisticListener;
import com.zalbevan.shell.ThirdSdkManager;
import com.zalbevan.shell.log.CloudLog;
import com.zalbevan.shell.config.AdConfigReader;
import com.zalbevan.shell.config.ProcessUtil;
import com.zalbevan.shell.config.PluginSetup;
import com.zalbevan.shell.config.ShellInitializer;
import com.galdetix.host.library.PluginClient;
import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;

/**
 * @Description cloudAdSdk 插件外壳初始化入口
 */
public final class CloudSdk {
    private static final String TAG = "CloudSdk";

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour. It is passed to checkUpdateInterval after
     * both a failed and a successful install.
     */
    private static final long cacheIntervalMs = 60 * 60 * 1000L;
    /**
     * Set to true only in onReady and to false only in onFailed, apart from setInstalled.
     */
    private static boolean installed;
    private static Application appContext;
    private static IBizHostBridge hostBridge;
    /**
     * 是否使用插件包的缓存
     */
    private static Boolean usePackageCache;

    /**
     * 是否允许多进程同时加载插件
     */
    private static boolean allowMultiProcess = true;

    /**
     * Throws on a null config or null context. Every other early exit returns without throwing.
     */
    public static void init(CloudSdkConfig config) {
        if (config == null) {
            throw new IllegalArgumentException("init failed, because the CloudInitConfig is null");
        }

        Application application = config.getContext();
        InitializeCallBack callback = config.getCallback();
        if (application == null) {
            throw new IllegalArgumentException("init failed, because the application context is null");
        }

        // Debug configs skip the main-process check. Outside the main process this returns without
        // calling the callback.
        if (!config.isDebug() && !ProcessUtil.isMainProcess(application)) {
            CloudLog.logError("不支持多进程 且当前非主进程 不执行初始化");
            return;
        }

        CloudLog.logInfo("The cloudAdSdk plugin installation start");
        // Setup and the shell initializer run before the config is read. So they have already run
        // even when init then reports a missing config.
        PluginSetup.setup(allowMultiProcess, application);
        // 进行前置初始，保证插件启动前初始化逻辑执行
        ShellInitializer.initialize(application);

        CloudConfig cloudConfig = AdConfigReader.buildConfig(application,
                config.getChannel(), config.getUserId(), config.isDebug());

        // A null config fails through the callback, and appContext and hostBridge are not
        // assigned.
        if (cloudConfig == null) {
            CloudLog.logWarn("The config is empty, please check if the config file exists");
            notifyFailed("The config is empty, please check if the config file exists", callback);
            return;
        }

        // hostBridge has to exist before installPlugin, because onSuccess injects it and
        // putHostBridge skips a null bridge.
        appContext = application;
        cloudConfig.setAppId(config.getAppId());
        // These repeat the version code and name given to the plugin builder below.
        cloudConfig.setVersionCode(40409);
        cloudConfig.setVersionName("4.4.9");
        hostBridge = new ShellHostBridge(cloudConfig);
        installPlugin(application, cloudConfig.getJarChannel(), callback);
    }

    /**
     * 注册并安装 cloudAds 插件
     */
    private static void installPlugin(Application application, String channel, InitializeCallBack callback) {
        try {
            PluginManager.init(application);
            PluginClient plugin = PluginManager.registerPlugin(Project.getSdkCreator()
                    .setAppKey("YOUR_PLUGIN_APP_KEY")
                    .setFileName("cloudAds")
                    .setPackageName("com.zalbevan.adware")
                    .setChannel(channel)
                    .setInternalPatchVersionCode(100409)
                    .setInternalPatchVersionName("10.04.09")
                    .setHostVersionCode(40409)
                    .setHostVersionName("4.4.9")
                    .build());
            plugin.setOnStatisticListener(new StatisticListener(channel));
            //使用插件包缓存模式
            if (null != usePackageCache) {
                plugin.setUsePackageCache(usePackageCache);
            }
            PluginClientProvider.register(plugin);

            CloudLog.logInfo("The cloudAdSdk plugin installation start install");
            // Callback success is reported from onReady, not onSuccess. onSuccess only schedules
            // the update check and injects the bridge.
            plugin.install(new InitReportCallback() {
                @Override
                public void onFailed(int errorCode) {
                    plugin.checkUpdateInterval(cacheIntervalMs);
                    installed = false;

                    String message = "The cloudAdSdk plugin installation failed, errorCode is: " + errorCode;
                    CloudLog.logWarn(message);
                    AdLoadManagerProxy.getInstance().onFailed(message);
                    reportFailed(message, callback);
                }

                @Override
                public void onReady() {
                    super.onReady();
                    CloudLog.logInfo("The cloudAdSdk plugin installation success");
                    installed = true;
                    AdLoadManagerProxy.getInstance().onSuccess();

                    reportSuccess(callback);
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    plugin.checkUpdateInterval(cacheIntervalMs);

                    //向插件注入hostBridge
                    injectHostBridge(plugin);

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            reportFailed("The cloudAdSdk plugin installation failed: " + e, callback);
        }
    }

    /**
     * 设置插件包默认存储文件夹
     * @param path 新存储文件夹路径
     */
    public static void setPluginFolder(String path) {
        // Same as setPluginFolderWithFlag with filterHasInstalled set to false.
        setPluginFolderWithFlag(path, false);
    }

    public static boolean isInstalled() {
        return installed;
    }

    /**
     * 设置插件包默认存储文件夹
     * @param path 新存储文件夹路径
     */
    public static void setPluginFolderWithFlag(String path, boolean filterHasInstalled) {
        PluginClientProvider.setPluginFolder(path, filterHasInstalled);
    }

    /**
     * 清理本地下的插件包缓存
     */
    public static void clearCache() {
        PluginClientProvider.clearCache();
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * SDK初始化回调接口
     */
    public interface InitializeCallBack {
        void onSuccess();

        void onFailed(String errorMessage);
    }

    /**
     * SDK初始化成功回调
     * @param callback 回调
     */
    private static void notifySuccess(@Nullable InitializeCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * SDK初始化失败回调
     * @param errorMessage 错误信息
     * @param callback 回调
     */
    private static void notifyFailed(String errorMessage, @Nullable InitializeCallBack callback) {
        if (callback != null) {
            callback.onFailed(errorMessage);
        }
    }

    /**
     * 注入hostBridge
     */
    private static void putHostBridge(final PluginClient pluginClient) {
        // Does nothing if the client is null or init has not yet created hostBridge.
        if(pluginClient != null && hostBridge != null) {
            pluginClient.putHostBridge(IBizHostBridge.KEY, hostBridge);
        }
    }

    /**
     * 是否允许多进程同时启动插件
     *
     * @deprecated 此方法已废弃
     */
    @Deprecated
    public static void setAllowMultiProcess(boolean allowMultiProcess) {
        // Only read when init calls PluginSetup, so it must be set before init.
        CloudSdk.allowMultiProcess = allowMultiProcess;
    }

    /**
     * 设置是否使用插件包缓存
     *
     * @param usePackageCache 为 null 时不设置
     */
    public static void setUsePackageCache(Boolean usePackageCache) {
        CloudSdk.usePackageCache = usePackageCache;
    }

    /**
     * 有回调的初始化
     */
    @Deprecated
    public static void initWithCallback(final Application application, final InitializeCallBack callback) {
        CloudSdk.init(new CloudSdkConfig.Builder()
                .setContext(application)
                .setCallback(callback)
                .build());
    }

    /**
     * 无回调的初始化
     */
    @Deprecated
    public static void initWithApplication(final Application application) {
        CloudSdk.init(new CloudSdkConfig.Builder()
                .setContext(application)
                .build());
    }

    /**
     * 指定渠道号
     */
    @Deprecated
    public static void initWithChannel(final Application application, final String channel) {
        CloudSdk.init(new CloudSdkConfig.Builder()
                .setContext(application)
                .setAppId(channel)
                .build());
    }

    /**
     * 指定渠道号并且支持回调
     */
    @Deprecated
    public static void initWithChannelAndCallback(final Application application, final String channel, final InitializeCallBack callback) {
        CloudSdk.init(new CloudSdkConfig.Builder()
                .setContext(application)
                .setAppId(channel)
                .setCallback(callback)
                .build());
    }


    /**
     * 初始化第三方广告平台，由 ThirdSdkManager.initThirdSdks 统一处理
     *
     * @param platformTypes 平台类型
     */
    public static void startPlugin(final Context context, final boolean smooth, final int... platformTypes) {
        // Passing smooth as true skips the main-process check.
        if (!smooth && !ProcessUtil.isMainProcess(context)) {
            CloudLog.logError("不支持多进程 且当前非主进程 不执行初始化");
            return;
        }
        String config = AdConfigReader.readConfigJson(context);
        ThirdSdkManager.initThirdSdks(context, smooth, config, platformTypes);
    }

    public static void startPluginDefault(final Context context, final int... platformTypes) {
        startPlugin(context, false, platformTypes);
    }

    /**
     * 将hostBridge和pluginClient绑定
     */
    public static void injectHostBridge(final PluginClient pluginClient) {
        putHostBridge(pluginClient);
    }

    /**
     * SDK初始化成功
     * @param callback 回调
     */
    public static void reportSuccess(@Nullable final InitializeCallBack callback ) {
        notifySuccess(callback);
    }

    /**
     * SDK初始化失败
     * @param errorMessage 错误信息
     * @param callback 回调
     */
    public static void reportFailed(final String errorMessage, @Nullable final InitializeCallBack callback) {
        notifyFailed(errorMessage, callback);
    }

    /**
     * 设置安装成功标记
     * @param installed 安装标记
     */
    public static boolean setInstalled(final boolean installed) {
        // Returns the value just assigned.
        return CloudSdk.installed = installed;
    }
}
