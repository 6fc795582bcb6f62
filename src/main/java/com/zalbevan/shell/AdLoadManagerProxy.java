/*
 * Forwards ad loading, listener registration and page-lifecycle calls to a load manager fetched
 * from the plugin client, and always hands out one shared instance. The plugin's manager is looked
 * up lazily and cached in a static field the first time getInstance finds a plugin client. Until
 * then, each guarded method does nothing, except that loaders taking a listener log a warning and
 * report error -20000 to that listener. Splash loading skips the forwarded manager and runs its
 * own task. The class also acts as the SDK initialization callback, relaying success or failure to
 * whichever callback was last set.
 */
package com.zalbevan.shell;

import android.app.Activity;
import android.content.Context;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudNative;
import com.zalbevan.protocol.sdk.ILoadManager;
import com.zalbevan.protocol.sdk.banner.BannerAdListener;
import com.zalbevan.protocol.sdk.draw.IDrawParam;
import com.zalbevan.protocol.sdk.flow.INativePageParam;
import com.zalbevan.protocol.sdk.flow.INativeParam;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.IFullScreenParam;
import com.zalbevan.protocol.sdk.interaction.IInteractionParam;
import com.zalbevan.protocol.sdk.interaction.InteractionLoadListener;
import com.zalbevan.protocol.sdk.interstitial.IInterstitialParam;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.push.IPushParam;
import com.zalbevan.protocol.sdk.rewardvideo.IRewardVideoRequestParam;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.setting.IBannerSetting;
import com.zalbevan.protocol.sdk.setting.INativeExpressSetting;
import com.zalbevan.protocol.sdk.splash.ISplashRequestParam;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.log.CloudLog;
import com.zalbevan.shell.sdk.CloudSdk;
import com.zalbevan.shell.sdk.splash.SplashLoadTask;
import com.galdetix.host.library.PluginClient;

import java.util.List;

/**
 * Implements the same ILoadManager interface it wraps, so callers can use the proxy where the
 * plugin's manager would be used, whether or not the plugin is loaded yet.
 */
public class AdLoadManagerProxy implements ILoadManager, CloudSdk.InitializeCallBack {
    /**
     * Static and shared by all callers. It stays null until a plugin client exists and is filled
     * only from getInstance, so a proxy reference held earlier sees the manager once any later
     * getInstance call finds it.
     */
    private static ILoadManager loadManager;
    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final AdLoadManagerProxy INSTANCE = new AdLoadManagerProxy();

    // Obtains the plugin's load manager once the plugin client is available.
    private static void refreshLoadManager() {
        // Once non-null, the manager is never looked up again, so after the first success each
        // call costs only this check. While the client is missing, each call retries the lookup.
        if (loadManager == null) {
            PluginClient client = PluginClientProvider.getPluginClient();
            if (client != null) {
                loadManager = client.obtainPluginBridge(ILoadManager.KEY, ILoadManager.class);
            }
        }
    }

    /**
     * Callers should reach the proxy through this method, because it is the only place the cached
     * manager gets filled in.
     */
    public static AdLoadManagerProxy getInstance() {
        refreshLoadManager();
        return INSTANCE;
    }

    private AdLoadManagerProxy() {

    }

    /**
     * Only one callback is held, and setting a new one replaces the previous one. With none set,
     * onSuccess and onFailed are dropped.
     */
    private CloudSdk.InitializeCallBack initializeCallBack;

    public void setInitializeCallBack(CloudSdk.InitializeCallBack initializeCallBack) {
        this.initializeCallBack = initializeCallBack;
    }

    /**
     * Returns null if no getInstance call has yet found a plugin client.
     */
    public ILoadManager getLoadManager() {
        return loadManager;
    }

    @Override
    public void loadBannerExpress(Activity activity, IBannerSetting setting, BannerAdListener listener) {
        // Each listener-taking loader follows this pattern. It forwards when the manager is
        // cached; otherwise it logs and calls onError with code -20000 so the caller is not left
        // waiting. A null listener gets only the log.
        if (loadManager != null) {
            loadManager.loadBannerExpress(activity, setting, listener);
        } else {
            CloudLog.logWarn("Banner广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (listener != null)
                listener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
        }
    }

    @Override
    public void loadDraw(IDrawParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudDraw>> listener) {
        if (loadManager != null) {
            loadManager.loadDraw(param, listener);
        } else {
            CloudLog.logWarn("draw视频广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (listener != null)
                listener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
        }
    }

    @Override
    public void loadFullScreenVideo(IFullScreenParam param, FullScreenVideoLoadListener loadListener) {
        if (loadManager != null) {
            loadManager.loadFullScreenVideo(param, loadListener);
        } else {
            CloudLog.logWarn("全屏视频广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (loadListener != null)
                loadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
        }
    }

    @Override
    public void loadInApp(Activity activity, IPushParam param) {
        // Push loads have no listener, so with no manager the request is dropped without any log.
        if (loadManager != null) loadManager.loadInApp(activity, param);
    }

    @Override
    public void loadInteraction(IInteractionParam param, InteractionLoadListener loadListener) {
        if (loadManager != null) {
            loadManager.loadInteraction(param, loadListener);
        } else {
            CloudLog.logWarn("互动式广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (loadListener != null)
                loadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
        }
    }

    @Override
    public void loadInterstitial(IInterstitialParam param, InterstitialLoadListener loadListener) {
        if (loadManager != null) {
            loadManager.loadInterstitial(param, loadListener);
        } else {
            CloudLog.logWarn("插屏广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (loadListener != null)
                loadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
        }
    }

    @Override
    public void loadNative(INativeParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudNative>> listener) {
        if (loadManager != null) {
            loadManager.loadNative(param, listener);
        } else {
            CloudLog.logWarn("信息流广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (listener != null)
                listener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
        }
    }

    @Override
    public void loadNativeExpress(Activity activity, INativeExpressSetting param, NativeExpressListener loadListener) {
        if (loadManager != null) {
            loadManager.loadNativeExpress(activity, param, loadListener);
        } else {
            CloudLog.logWarn("信息流模板广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (loadListener != null)
                loadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
        }
    }

    @Override
    public void loadNativePage(INativePageParam param, NativePageLoadListener loadListener) {
        if (loadManager != null) {
            loadManager.loadNativePage(param, loadListener);
        } else {
            CloudLog.logWarn("原生信息流广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (loadListener != null)
                loadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
        }
    }

    @Override
    public void loadNotification(Context context, IPushParam param) {
        if (loadManager != null) loadManager.loadNotification(context, param);
    }

    @Override
    public void loadRewardVideo(IRewardVideoRequestParam param, RewardVideoLoadListener loadListener) {
        if (loadManager != null) {
            loadManager.loadRewardVideo(param, loadListener);
        } else {
            CloudLog.logWarn("激励视频广告请求失败，失败原因：SDK初始化失败，请检查SDK初始化逻辑");
            if (loadListener != null)
                loadListener.onError(CloudError.obtain(-20000, "失败原因：SDK初始化失败"));
        }
    }

    @Override
    public void loadSplash(ISplashRequestParam param, SplashLoadListener loadListener) {
        // Splash does not check the cached manager here. A SplashLoadTask is built and started on
        // every call, so any handling of an absent manager happens inside the task.
        SplashLoadTask task = new SplashLoadTask(param, loadListener);
        task.load();
    }

    @Override
    public void onFailed(String msg) {
        // Only relays the SDK's initialization outcome; the proxy takes no other action on success
        // or failure.
        if (null != initializeCallBack) {
            initializeCallBack.onFailed(msg);
        }
    }

    @Override
    public void onFragmentPause(Context context, String pageId) {
        // Lifecycle notifications are dropped while no manager is cached, so a page paused before
        // the plugin loads never has that pause forwarded.
        if (loadManager != null) loadManager.onFragmentPause(context, pageId);
    }

    @Override
    public void onFragmentResume(Context context, String pageId) {
        if (loadManager != null) loadManager.onFragmentResume(context, pageId);
    }

    @Override
    public void onSuccess() {
        if (null != initializeCallBack) {
            initializeCallBack.onSuccess();
        }
    }

    @Override
    public void registerRewardVideoLoadListener(RewardVideoLoadListener load) {
        // A registration made before the manager is cached is lost, not queued, so a listener
        // registered too early must be registered again once the plugin is available.
        if (loadManager != null) loadManager.registerRewardVideoLoadListener(load);
    }

    @Override
    public void registerSplashLoadListener(SplashLoadListener load) {
        if (loadManager != null) loadManager.registerSplashLoadListener(load);
    }

    @Override
    public void unregisterRewardVideoLoadListener(RewardVideoLoadListener listener) {
        if (loadManager != null) loadManager.unregisterRewardVideoLoadListener(listener);
    }

    @Override
    public void unregisterSplashLoadListener(SplashLoadListener listener) {
        if (loadManager != null) loadManager.unregisterSplashLoadListener(listener);
    }
}
