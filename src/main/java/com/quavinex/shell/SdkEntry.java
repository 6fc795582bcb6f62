/*
 * Entry point the host uses to start the SDK: init hands the Application to PluginManager, stores
 * build constants and host values, validates appKey and hostAppName, sets up the HTTP client and
 * environment switch, then starts PluginLoader, which reports through the InitCallback. All
 * configuration goes into static fields of SdkBuildConfig and AppConfig, so repeated calls
 * overwrite shared global state.
 */
package com.quavinex.shell;

import android.app.Application;
import android.text.TextUtils;

import com.quavinex.pluginsdk.InitCallback;
import com.quavinex.pluginsdk.config.AppConfig;
import com.quavinex.pluginsdk.config.SdkBuildConfig;
import com.quavinex.pluginsdk.env.EnvSwitchDelegatorImp;
import com.quavinex.pluginsdk.http.HttpClient;
import com.quavinex.pluginsdk.load.PluginLoader;
import com.quavinex.pluginsdk.plugin.PluginManager;
import com.quavinex.pluginsdk.utils.LogUtil;

/**
 * describe：入口类
 */
public class SdkEntry {

    /**
     * 单例构造，单例已存在时记录非法的反射调用
     */
    public SdkEntry() {
        // While InstanceHolder builds its own instance the field is still null, so that first
        // construction passes silently; a later one prints a stack trace from an exception caught
        // at once and still completes.
        if (InstanceHolder.getInstance() != null) {
            try {
                throw new IllegalAccessException("非法反射构造函数");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, which Java defers until the class is
         * first used, e.g. through getInstance.
         */
        public static final SdkEntry instance = new SdkEntry();

        public static SdkEntry getInstance() {
            return instance;
        }
    }

    public static SdkEntry getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 初始化配置信息
     *
     * @param appKey         信息流SDK为宿主分配的参数,必须大于0，从信息流SDK项目中申请获取
     * @param hostChannel    宿主渠道号
     * @param hostAppName    宿主应用的名称，必填参数
     */
    public static void initConfig(int appKey, String hostChannel, String hostAppName) {
        // Checks run in the order appKey, hostChannel, hostAppName, each warning and then throwing
        // IllegalArgumentException; e.g. appKey 0, or an empty or null hostChannel, stops here.
        if (appKey <= 0) {
            LogUtil.warn("StarNews SDK appkey需要大于0");
            throw new IllegalArgumentException("appKey 需要大于0,请和信息流SDK项目申请");
        }

        if (TextUtils.isEmpty(hostChannel)) {
            LogUtil.warn("QuaviNex hostChannel is null");
            throw new IllegalArgumentException("hostChannel 不能为空");
        }

        if (TextUtils.isEmpty(hostAppName)) {
            LogUtil.warn("QuaviNex  hostAppName is null");
            throw new IllegalArgumentException("hostAppName 不能为空");
        }
        // Written only after all three checks pass, so a rejected call keeps earlier values;
        // hostChannel is checked but stored by saveBuildConfig.
        AppConfig.appKey = appKey;
        AppConfig.hostAppName = hostAppName;
    }

    /**
     * 初始化配置信息
     *
     * @param application    app上下文
     * @param appKey         信息流SDK为宿主分配的参数,必须大于0，从信息流SDK项目中申请获取
     * @param hostChannel    宿主渠道号
     * @param hostPackage    宿主的包名
     * @param hostAppName    宿主应用的名称，必填参数
     * @param hostSecret     宿主密钥
     * @param initCallback   加载插件的回调:{@link InitCallback}
     */
    public void init(Application application, int appKey, String hostChannel, String hostPackage,
                     String hostAppName, String hostSecret, InitCallback initCallback) {
        // 初始化插件SDK
        PluginManager.getInstance().init(application);
        // 保存配置信息
        saveBuildConfig(hostChannel, hostPackage, hostSecret);
        // 配置app信息
        initConfig(appKey, hostChannel, hostAppName);
        // 初始化网络请求
        HttpClient.init(application);
        // 初始化环境开关
        EnvSwitchDelegatorImp.initEnvSwitch();
        // 加载插件
        PluginLoader pluginLoader = new PluginLoader(application);
        // Reached only if initConfig did not throw; PluginManager.init and saveBuildConfig run
        // before it, so their state remains even after a rejected call.
        pluginLoader.load(initCallback);
    }

    /**
     * 保存配置信息
     */
    public final void saveBuildConfig(String hostChannel, String hostPackage, String hostSecret) {
        // Each call overwrites these fixed build values, and stores the host secret, channel and
        // package exactly as given.
        SdkBuildConfig.DEBUG = false;
        SdkBuildConfig.APPLICATION_ID = "com.quavinex.shell";
        SdkBuildConfig.BUILD_TYPE = "release";
        SdkBuildConfig.FLAVOR = "";
        SdkBuildConfig.VERSION_CODE = 10000;
        SdkBuildConfig.VERSION_NAME = "1.0.0";
        SdkBuildConfig.HOST_SECRET = hostSecret;
        SdkBuildConfig.SDK_KEY = "REPLACE_WITH_KEY";
        SdkBuildConfig.PLUGIN_VERSION_CODE = 10000;
        SdkBuildConfig.PLUGIN_VERSION_NAME = "1.0.0.10000";
        SdkBuildConfig.PLUGIN_PACKAGE_NAME = "com.startnews.plugin";
        SdkBuildConfig.HOST_CHANNEL = hostChannel;
        SdkBuildConfig.HOST_PACKAGE = hostPackage;
    }

}
