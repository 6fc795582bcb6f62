package com.zalbevan.protocol.sdk;

import android.app.Activity;
import android.content.Context;

import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudNative;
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

import java.util.List;

/**
 * Higher-level loading contract that uses a dedicated parameter and listener type per ad format,
 * unlike ICloudLoadManager's shared ICloudLoadParam. It also carries the same page pause and
 * resume hooks. It lets callers register and unregister long-lived reward video and splash
 * listeners. KEY holds the interface's simple name.
 */
public interface ILoadManager {
    String KEY = "ILoadManager";

    /**
     * Banner and native express loads take an Activity plus a setting object rather than a request
     * param.
     */
    void loadBannerExpress(Activity activity, IBannerSetting setting, BannerAdListener listener);

    /**
     * The wildcard list lets an implementation deliver a list of any ICloudDraw subtype;
     * loadNative does the same for ICloudNative.
     */
    void loadDraw(IDrawParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudDraw>> listener);

    void loadFullScreenVideo(IFullScreenParam param, FullScreenVideoLoadListener loadListener);

    /**
     * In-app and notification loads take no listener, so their outcome does not come back through
     * this call.
     */
    void loadInApp(Activity activity, IPushParam param);

    void loadInteraction(IInteractionParam param, InteractionLoadListener loadListener);

    void loadInterstitial(IInterstitialParam param, InterstitialLoadListener loadListener);

    void loadNative(INativeParam param, ICloudLoadManager.CloudLoadListener<List<? extends ICloudNative>> listener);

    void loadNativeExpress(Activity activity, INativeExpressSetting param, NativeExpressListener loadListener);

    void loadNativePage(INativePageParam param, NativePageLoadListener loadListener);

    void loadNotification(Context context, IPushParam param);

    void loadRewardVideo(IRewardVideoRequestParam param, RewardVideoLoadListener loadListener);

    void loadSplash(ISplashRequestParam param, SplashLoadListener loadListener);

    void onFragmentPause(Context context, String pageId);

    void onFragmentResume(Context context, String pageId);

    /**
     * Each registered listener stays until the matching unregister call receives the same object;
     * no other method here removes it.
     */
    void registerRewardVideoLoadListener(RewardVideoLoadListener load);

    void registerSplashLoadListener(SplashLoadListener load);

    void unregisterRewardVideoLoadListener(RewardVideoLoadListener listener);

    void unregisterSplashLoadListener(SplashLoadListener listener);
}
