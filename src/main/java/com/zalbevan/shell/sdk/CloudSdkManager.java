/*
 * Public facade for the ad SDK. Most methods forward a load or lifecycle call unchanged to the
 * AdLoadManagerProxy singleton, and three others build lazily cached activity lists. The landing
 * list holds class names of the shell's own pages, several third-party ad activities and any extra
 * activities from AdManagerProvider. The black list holds Class objects for a wider set, including
 * the lock-screen pages, and resolves third-party classes by reflection. The white list holds the
 * lock-screen page names. Each list is built on its first call and that same mutable instance is
 * returned afterwards, so later changes from the provider are not seen, and a caller that edits a
 * result changes it for every other caller.
 */
package com.zalbevan.shell.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalbevan.common.util.SdkUtil;
import com.zalbevan.protocol.sdk.banner.BannerAdListener;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interaction.InteractionLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.AdLoadManagerProxy;
import com.zalbevan.shell.AdManagerProvider;
import com.zalbevan.shell.PluginBridgeProxy;
import com.zalbevan.shell.log.CloudLog;
import com.zalbevan.shell.activity.CloudDeepLinkActivity;
import com.zalbevan.shell.activity.holder.CloudChargeNativeExpressSingleInstanceAffinityActivity;
import com.zalbevan.shell.activity.holder.CloudChargeRewardVideoSingleInstanceAffinityActivity;
import com.zalbevan.shell.activity.holder.CloudChargeSplashSingleInstanceAffinityActivity;
import com.zalbevan.shell.activity.holder.CloudLPActivity;
import com.zalbevan.shell.activity.holder.CloudLockScreenDetailActivity;
import com.zalbevan.shell.activity.holder.CloudLockScreenHomeActivity;
import com.zalbevan.shell.activity.holder.CloudRewardVideoPlayActivity;
import com.zalbevan.shell.activity.holder.CloudTranslucentFragmentActivity;
import com.zalbevan.shell.activity.holder.CloudTranslucentSingleInstanceActivity;
import com.zalbevan.shell.activity.holder.CloudTranslucentSingleTaskActivity;
import com.zalbevan.shell.activity.holder.CloudTranslucentSingleTaskAffinityActivity;
import com.zalbevan.shell.sdk.draw.DrawLoadListener;
import com.zalbevan.shell.sdk.draw.DrawRequestParam;
import com.zalbevan.shell.sdk.flow.NativeLoadListener;
import com.zalbevan.shell.sdk.flow.NativePageRequestParam;
import com.zalbevan.shell.sdk.flow.NativeRequestParam;
import com.zalbevan.shell.sdk.fullscreen.FullScreenRequestParam;
import com.zalbevan.shell.sdk.interaction.InteractionRequestParam;
import com.zalbevan.shell.sdk.interstitial.InterstitialRequestParam;
import com.zalbevan.shell.sdk.push.PushRequestParam;
import com.zalbevan.shell.sdk.rewardvideo.RewardVideoRequestParam;
import com.zalbevan.shell.sdk.setting.BannerSetting;
import com.zalbevan.shell.sdk.setting.NativeExpressSetting;
import com.zalbevan.shell.sdk.splash.SplashRequestParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * desc: SDK功能接口管理
 */
@SuppressWarnings("unused")
public final class CloudSdkManager {

    /**
     * Null until the first getWhiteActivityList call fills it.
     */
    private static List<String> sWhiteList;

    /**
     * Holds Class objects rather than names, unlike the other two lists; it is filled on the first
     * getLiveBlackActivityList call.
     */
    private static Set<Class<? extends Activity>> sLiveBlackList;
    //对接三方广告需要添加的广告activity（AndroidManifest）相关信息
    private static List<String> sLandingList;

    /**
     * 获取动态添加三方sdk
     *
     * @param set        Activity
     * @param classValue String
     */
    private static void addThirdSdkActivity(Set<Class<? extends Activity>> set, String classValue) {
        // A null set or empty name returns silently, so callers can pass literals without checking
        // them first.
        if (set == null || TextUtils.isEmpty(classValue)) {
            return;
        }
        try {
            // Class.forName throws when the SDK is not in the app. The Throwable catch only prints
            // the trace and leaves the set unchanged, so an app without, for example, the Baidu
            // SDK simply gets no entry for that name.
            Class<?> mClass = Class.forName(classValue);
            set.add((Class<? extends Activity>) mClass);
            CloudLog.logDebug("addThirdSdkActivity:" + classValue);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Entries are plain strings, so third-party names are listed whether or not their SDK is
     * bundled, unlike the black list, which keeps only classes it can load.
     */
    public static List<String> getADLandingActivityList() {
        // Built only once, so activities that AdManagerProvider adds after this first call never
        // appear in the list.
        if (null == sLandingList) {
            sLandingList = new ArrayList<>();

            //壳程页面
            sLandingList.add(CloudTranslucentFragmentActivity.class.getName());
            // 基础页面
            sLandingList.add(CloudLPActivity.class.getName());
            //激励视频
            sLandingList.add(CloudRewardVideoPlayActivity.class.getName());


            // 百度SDK
            sLandingList.add("com.baidu.mobads.sdk.api.AppActivity");

            // 广点通
            sLandingList.add("com.qq.e.ads.ADActivity");
            sLandingList.add("com.qq.e.ads.PortraitADActivity");
            sLandingList.add("com.qq.e.ads.LandscapeADActivity");
            sLandingList.add("com.qq.e.ads.RewardvideoPortraitADActivity");
            sLandingList.add("com.qq.e.ads.RewardvideoLandscapeADActivity");
            sLandingList.add("com.qq.e.ads.DialogActivity");

            //快手
            sLandingList.add("com.kwad.sdk.api.proxy.app.AdWebViewActivity");
            sLandingList.add("com.kwad.sdk.api.proxy.app.KsRewardVideoActivity");
            sLandingList.add("com.kwad.sdk.api.proxy.app.KSRewardLandScapeVideoActivity");
            sLandingList.add("com.kwad.sdk.api.proxy.app.FeedDownloadActivity");

            // wind
            sLandingList.add("com.wind.sdk.base.common.AdActivity");

            //外部传入的
            for (Class<?> extraActivity : AdManagerProvider.getExtraActivities()) {
                // Null entries from the provider are skipped before their names are read.
                if (extraActivity != null) {
                    sLandingList.add(extraActivity.getName());
                }
            }
        }
        return sLandingList;
    }

    /**
     * 广告黑名单列表
     */
    public static Set<Class<? extends Activity>> getLiveBlackActivityList() {
        // A HashSet is used, so an activity that appears both among the fixed entries and among
        // the provider's extras is stored only once.
        if (sLiveBlackList == null) {
            sLiveBlackList = new HashSet<>();

            sLiveBlackList.add(CloudDeepLinkActivity.class);

            sLiveBlackList.add(CloudTranslucentFragmentActivity.class);
            sLiveBlackList.add(CloudTranslucentSingleInstanceActivity.class);
            sLiveBlackList.add(CloudTranslucentSingleTaskActivity.class);
            sLiveBlackList.add(CloudTranslucentSingleTaskAffinityActivity.class);

            // 基础页面
            sLiveBlackList.add(CloudLPActivity.class);

            // 内部激励视频
            sLiveBlackList.add(CloudRewardVideoPlayActivity.class);

            // 锁屏页面
            sLiveBlackList.add(CloudChargeSplashSingleInstanceAffinityActivity.class);
            sLiveBlackList.add(CloudChargeRewardVideoSingleInstanceAffinityActivity.class);
            sLiveBlackList.add(CloudChargeNativeExpressSingleInstanceAffinityActivity.class);
            sLiveBlackList.add(CloudLockScreenHomeActivity.class);
            sLiveBlackList.add(CloudLockScreenDetailActivity.class);

            // 百度SDK
            addThirdSdkActivity(sLiveBlackList, "com.baidu.mobads.sdk.api.AppActivity");

            // 广点通
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.ADActivity");
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.PortraitADActivity");
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.LandscapeADActivity");
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.RewardvideoPortraitADActivity");
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.RewardvideoLandscapeADActivity");
            addThirdSdkActivity(sLiveBlackList, "com.qq.e.ads.DialogActivity");

            // 快手
            addThirdSdkActivity(sLiveBlackList, "com.kwad.sdk.api.proxy.app.AdWebViewActivity");
            addThirdSdkActivity(sLiveBlackList, "com.kwad.sdk.api.proxy.app.KsRewardVideoActivity");
            addThirdSdkActivity(sLiveBlackList, "com.kwad.sdk.api.proxy.app.KSRewardLandScapeVideoActivity");
            addThirdSdkActivity(sLiveBlackList, "com.kwad.sdk.api.proxy.app.FeedDownloadActivity");

            // wind
            addThirdSdkActivity(sLiveBlackList, "com.wind.sdk.base.common.AdActivity");

            // 添加外部注入的activity
            sLiveBlackList.addAll(AdManagerProvider.getExtraActivities());
        }
        return sLiveBlackList;
    }

    /**
     * 广告白名单列表
     */
    public static List<String> getWhiteActivityList() {
        if (sWhiteList == null) {
            // The initial capacity of 4 matches the four entries added below, so the list does not
            // resize while it is being filled.
            sWhiteList = new ArrayList<>(4);

            // 锁屏开屏
            sWhiteList.add(CloudChargeSplashSingleInstanceAffinityActivity.class.getName());

            // 锁屏激励视频
            sWhiteList.add(CloudChargeRewardVideoSingleInstanceAffinityActivity.class.getName());

            // 锁屏模板广告
            sWhiteList.add(CloudChargeNativeExpressSingleInstanceAffinityActivity.class.getName());
            // All four white-list entries also appear in getLiveBlackActivityList, so a class can
            // be on both lists at once.
            sWhiteList.add(CloudLockScreenHomeActivity.class.getName());

        }
        return sWhiteList;
    }

    public static void interceptStartActivity(Intent intent) {
        // Nothing is returned; any effect is on the passed intent object or inside the bridge.
        PluginBridgeProxy.getInstance().interceptStartActivity(intent);
    }

    //================= create gdt container ====================
    public static ViewGroup createGdtContainer(Context context) {
        return SdkUtil.createGdtContainer(context);
    }

    //================= load banner ====================
    public static void loadBannerExpress(Activity activity, BannerSetting setting, BannerAdListener listener) {
        // Banner and native-express loads take an Activity plus a settings object, while most
        // other loads take a request-param object plus a listener.
        AdLoadManagerProxy.getInstance().loadBannerExpress(activity, setting, listener);
    }

    //================= load draw express ====================
    public static void loadDraw(DrawRequestParam requestParam, DrawLoadListener listener) {
        AdLoadManagerProxy.getInstance().loadDraw(requestParam, listener);
    }

    //================= load full screen video ====================
    public static void loadFullScreenVideo(FullScreenRequestParam requestParam, FullScreenVideoLoadListener listener) {
        AdLoadManagerProxy.getInstance().loadFullScreenVideo(requestParam, listener);
    }

    public static void onFragmentPause(Context context, String adPosId) {
        // The ad position id is forwarded unchanged, which tells the proxy which placement the
        // fragment pause applies to; onFragmentResume passes the same pair of arguments.
        AdLoadManagerProxy.getInstance().onFragmentPause(context, adPosId);
    }

    public static void onFragmentResume(Context context, String adPosId) {
        AdLoadManagerProxy.getInstance().onFragmentResume(context, adPosId);
    }

    //================= load push ====================
    public static void loadNotification(Context context, PushRequestParam requestParam) {
        // Push loads take no listener argument; the only push listener slot in these files is the
        // static one in AdListenerRegistry.
        AdLoadManagerProxy.getInstance().loadNotification(context, requestParam);
    }

    public static void loadInApp(Activity activity, PushRequestParam requestParam) {
        // Unlike loadNotification, which accepts any Context, the in-app variant requires an
        // Activity.
        AdLoadManagerProxy.getInstance().loadInApp(activity, requestParam);
    }

    //================= load interaction ====================
    public static void loadInteraction(InteractionRequestParam requestParam, InteractionLoadListener listener) {
        AdLoadManagerProxy.getInstance().loadInteraction(requestParam, listener);
    }

    //================= loadInterstitial ====================
    public static void loadInterstitial(InterstitialRequestParam requestParam, InterstitialLoadListener listener) {
        AdLoadManagerProxy.getInstance().loadInterstitial(requestParam, listener);
    }

    //================= loadNative ====================
    public static void loadNative(NativeRequestParam requestParam, NativeLoadListener listener) {
        AdLoadManagerProxy.getInstance().loadNative(requestParam, listener);
    }

    //================= loadNativeExpress ====================
    public static void loadNativeExpress(Activity activity, NativeExpressSetting setting, NativeExpressListener listener) {
        AdLoadManagerProxy.getInstance().loadNativeExpress(activity, setting, listener);
    }

    //================= loadNativePage ====================
    public static void loadNativePage(NativePageRequestParam requestParam, NativePageLoadListener listener) {
        AdLoadManagerProxy.getInstance().loadNativePage(requestParam, listener);
    }

    //================= loadRewardVideo ====================
    public static void loadRewardVideo(RewardVideoRequestParam requestParam, RewardVideoLoadListener listener) {
        AdLoadManagerProxy.getInstance().loadRewardVideo(requestParam, listener);
    }

    //================= load splash ====================
    public static void loadSplash(SplashRequestParam requestParam, SplashLoadListener listener) {
        // This listener is given per call and is separate from any splash listener registered
        // through AdListenerRegistry.
        AdLoadManagerProxy.getInstance().loadSplash(requestParam, listener);
    }
}
