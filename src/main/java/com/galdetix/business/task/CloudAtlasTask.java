/*
 * Entry point the host app uses to start the commercial task plugin and reach it. init runs only
 * in the main process: it records the Application, builds the host-bridge singleton and a
 * statistics listener, registers the plugin with PluginManager and installs it. The install
 * callbacks set sInitSuccess, replay deferred login state through LoginFacade and register the
 * host bridges. Login, login-listener and wechat-client calls made before onReady are stored in
 * LoginFacade and replayed later, while fragment and coin-dialog calls return null or do nothing
 * while sClient is null.
 */
package com.galdetix.business.task;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.galdetix.business.task.protocol.ICloudAtlasTaskHostBridge;
import com.galdetix.business.task.protocol.ICloudSettingBridge;
import com.galdetix.business.task.protocol.ITaskFragmentBridge;
import com.galdetix.business.task.protocol.login.ICallLoginListener;
import com.galdetix.business.task.protocol.profit.nativecoin.INativeCoinClient;
import com.galdetix.business.task.protocol.profit.nativecoin.INativeCoinDialogListener;
import com.galdetix.business.task.protocol.wechat.IWechatClient;
import com.galdetix.business.task.recommend.RecommendApi;
import com.galdetix.business.task.setting.CloudSettingBridge;
import com.galdetix.business.task.setting.CloudSettingHolder;
import com.galdetix.business.task.taskcenter.TaskCenterApi;
import com.galdetix.business.task.util.Logger;
import com.galdetix.business.task.util.ProcessUtils;
import com.galdetix.host.library.InstallCallback;
import com.galdetix.host.library.OnStatisticListener;
import com.galdetix.host.library.PluginClient;
import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.Project;
import com.pelvivia.util.WlbOAIDUtils;
import com.pelvivia.util.WlbUtilities;

/**
 * 商业化任务SDK（云平台）SDK
 */
public class CloudAtlasTask {
    private static final String TAG = "CloudAtlas";
    private static PluginClient sClient;
    private static Application sApp;
    private static ICloudAtlasTaskHostBridge sHostBridge;
    /**
     * Set true only in onReady and false in onFailed; it decides whether login-related calls reach
     * the plugin now or are stored for LoginFacade.restorePending.
     */
    private static boolean sInitSuccess;

    public static Application getApp() {
        return sApp;
    }

    public static PluginClient getPluginClient() {
        return sClient;
    }

    public static RecommendApi getRecommendApi() {
        return RecommendApi.getInstance();
    }

    public static TaskCenterApi getTaskCenterApi() {
        return TaskCenterApi.getInstance();
    }

    /**
     * With no callback, the install outcome is visible only through the statistics events.
     */
    public static void init(Application context, SdkConfig config) {
        init(context, config, null);
    }

    private static void initOaid(Application context) {
        try {
            // OAID init is tried only on API 29 and above and only when it has not already run;
            // any Throwable is printed and swallowed so that init goes on.
            if (WlbUtilities.ATLEAST_API_29) {
                if (!WlbOAIDUtils.hasInited()) {
                    WlbOAIDUtils.initOaid(context, new WlbOAIDUtils.OAIDInitListener() {
                        @Override
                        public void onOaidInited(boolean success, String oaid) {
                        }
                    }, 5);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as login(userSign, false).
     */
    public static void login(String userSign) {
        if (sInitSuccess) {
            LoginFacade.login(userSign, false);
        } else {
            LoginFacade.storePendingLogin(userSign, false);
        }
    }

    public static void logout() {
        LoginFacade.logout();
    }

    /**
     * Returns null when init has not registered the plugin yet or the plugin exposes no fragment
     * bridge.
     */
    public static Fragment obtainTaskFragment(String tagId) {
        if (sClient == null) {
            return null;
        }
        ITaskFragmentBridge bridge = sClient.obtainPluginBridge(ITaskFragmentBridge.KEY,
                ITaskFragmentBridge.class);
        return bridge == null ? null : bridge.obtainTaskFragment(tagId);
    }

    /**
     * Before onReady the listener is only stored, and restorePending hands it to the plugin later.
     */
    public static void registerCallLoginListener(ICallLoginListener loginListener) {
        if (sInitSuccess) {
            LoginFacade.setCallLoginListener(loginListener);
        } else {
            LoginFacade.storeCallLoginListener(loginListener);
        }
    }

    private static void registerHostBridge() {
        // Inside onSuccess both values are already set by init, so registration goes ahead there.
        if (sClient == null || sHostBridge == null) {
            return;
        }
        sClient.putHostBridge(ICloudAtlasTaskHostBridge.KEY, sHostBridge);
        // A new CloudSettingBridge is created on each call.
        sClient.putHostBridge(ICloudSettingBridge.KEY, new CloudSettingBridge());
    }

    /**
     * 注册领币弹窗回调
     * @param nativeCoinDialogListener
     */
    public static void registerNativeCoinDialogListener(INativeCoinDialogListener nativeCoinDialogListener) {
        // Unlike the login calls, nothing is stored for later here: without a client or coin
        // bridge, the listener is dropped.
        if (sClient != null) {
            INativeCoinClient nativeCoinClient = sClient.obtainPluginBridge(INativeCoinClient.KEY, INativeCoinClient.class);
            if (nativeCoinClient != null) {
                nativeCoinClient.registerDialogListener(nativeCoinDialogListener);
            }
        }
    }

    /**
     * Forwarded straight to CloudSettingHolder, whatever the init state.
     */
    public static void setAllowUploadApkList(boolean allowUploadApkList) {
        CloudSettingHolder.setAllowUploadApkList(allowUploadApkList);
    }

    /**
     * Deferred in the same way as login: the client is stored until onReady replays it.
     */
    public static void setWechatClinet(IWechatClient wechatClient) {
        if (sInitSuccess) {
            LoginFacade.setWechatClient(wechatClient);
        } else {
            LoginFacade.storeWechatClient(wechatClient);
        }
    }

    /**
     * Clears the stored listener as well as the plugin's listener, so restorePending does not
     * register it again.
     */
    public static void unregisterCallLoginListener() {
        LoginFacade.clearLoginListener();
    }

    /**
     * 取消注册领币弹窗回调
     * @param nativeCoinDialogListener
     */
    public static void unregisterNativeCoinDialogListener(INativeCoinDialogListener nativeCoinDialogListener) {
        if (sClient != null) {
            INativeCoinClient nativeCoinClient = sClient.obtainPluginBridge(INativeCoinClient.KEY, INativeCoinClient.class);
            if (nativeCoinClient != null) {
                nativeCoinClient.unregisterDialogListener(nativeCoinDialogListener);
            }
        }
    }

    /**
     * Throws IllegalArgumentException when context or config is null; in any other process it
     * returns quietly and leaves all static state unset.
     */
    public static void init(Application context, SdkConfig config, CloudAtlasInitCallback callback) {
        if (context == null ||
                config == null) {
            throw new IllegalArgumentException("商业化任务SDK，context或者config为空为空");
        }

        // CloudAtlasTask.init方法需在主进程调用初始化
        boolean isMainProcess = ProcessUtils.isMainProcess(context);
        if (!isMainProcess) {
            return;
        }

        // Must be set before WlbStatisticListener is built, because its constructor reads
        // getApp(); SdkConfig.getAppId also reads it.
        sApp = context;
        initOaid(context);
        // Because the bridge is a singleton, a second init with a different config still uses the
        // first config.
        sHostBridge = CloudAtlasHostBridge.getInstance(config);
        PluginManager.init(context);
        // One listener serves PluginManager, the client and the init events below.
        OnStatisticListener listener = new WlbStatisticListener(config.getSdkChannel());
        PluginManager.setOnStatisticListener(listener);

        // A null or empty SDK channel falls back to "cloudAtlas_default" as the plugin channel.
        sClient = PluginManager.registerPlugin(Project.getSdkCreator()
                .setFileName("cloudAtlasPlugin")
                .setAppKey("YOUR_PLUGIN_APP_KEY")
                .setChannel(TextUtils.isEmpty(config.getSdkChannel()) ? "cloudAtlas_default" : config.getSdkChannel())
                .setPackageName("com.galdetix.business.task")
                .setInternalPatchVersionCode(90400)
                .setInternalPatchVersionName("9.4.0")
                .setHostVersionCode(30400)
                .setHostVersionName("3.4.0")
                .build());
        sClient.setOnStatisticListener(listener);

        listener.onStatistic("event_cloud_init_start");
        sClient.install(new InstallCallback() {
            @Override
            public void onFailed(int errorCode) {
                // On failure the client still checks for updates, the error code is logged, and
                // sInitSuccess is cleared so that later login calls keep being stored.
                sClient.checkUpdate();
                Logger.logErrors(TAG, "插件加载失败", "----错误码：", String.valueOf(errorCode));
                sInitSuccess = false;
                if (callback != null) {
                    callback.onFailed(errorCode);
                }

                listener.onStatistic("event_cloud_init_failed");
            }

            @Override
            public void onReady() {
                // The flag is set before the user callback runs, so login calls made inside
                // onReady go straight to the plugin instead of being stored.
                sInitSuccess = true;
                LoginFacade.restorePending();
                if (callback != null) {
                    callback.onReady();
                }

                listener.onStatistic("event_cloud_init_on_ready");
            }

            @Override
            public void onSuccess() {
                // onSuccess registers the host bridges (config, profit, statistics and cloud
                // settings) so the plugin can reach them.
                sClient.checkUpdate();
                Logger.logInfos(TAG, "插件加载成功，是否为第一次加载：" + sClient.isFirstInstall());
                registerHostBridge();
                if (callback != null) {
                    callback.onSuccess();
                }
                listener.onStatistic("event_cloud_init_success");
            }
        });
    }

    /**
     * policy is passed unchanged to ILoginBridge.login, or stored with the pending login.
     */
    public static void login(String userSign, boolean policy) {
        if (sInitSuccess) {
            LoginFacade.login(userSign, policy);
        } else {
            LoginFacade.storePendingLogin(userSign, policy);
        }
    }
}
