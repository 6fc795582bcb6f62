/*
 * Static entry points that route each ad type's load-listener registration to one of two places.
 * Interstitial, full-screen video and native page listeners go to ShellLoadListenerBridge, while
 * splash and reward video listeners go to the AdLoadManagerProxy singleton. The push listener is
 * the exception: it is held here in one static field that callers set, read and clear directly.
 * Each register call has an unregister call aimed at the same target, so a listener added through
 * one method must be removed through its partner.
 */
package com.zalbevan.shell.sdk;

import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.fullscreen.FullScreenVideoLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;
import com.zalbevan.protocol.sdk.splash.SplashLoadListener;
import com.zalbevan.shell.AdLoadManagerProxy;
import com.zalbevan.shell.ShellLoadListenerBridge;
import com.zalbevan.shell.sdk.push.PushLoadListener;

/**
 * desc: 接口管理
 */
@SuppressWarnings("unused")
public final class AdListenerRegistry {

    /**
     * Holds a single push listener, so a second setPushListener replaces the first.
     * getPushListener returns null until a listener is set, and again after clearPushListener.
     */
    private static PushLoadListener pushListener;

    public static void registerInterstitialListener(InterstitialLoadListener listener) {
        // The interstitial, full-screen and native page paths all go through the static bridge
        // rather than the proxy instance used for splash and reward video.
        ShellLoadListenerBridge.setInterstitialLoadListener(listener);
    }

    public static void registerSplashListener(SplashLoadListener listener) {
        AdLoadManagerProxy.getInstance().registerSplashLoadListener(listener);
    }

    public static void setPushListener(PushLoadListener pushListener) {
        AdListenerRegistry.pushListener = pushListener;
    }

    public static void clearPushListener() {
        AdListenerRegistry.pushListener = null;
    }

    public static PushLoadListener getPushListener() {
        return pushListener;
    }

    public static void unregisterSplashListener(SplashLoadListener listener) {
        AdLoadManagerProxy.getInstance().unregisterSplashLoadListener(listener);
    }

    public static void registerRewardVideoListener(RewardVideoLoadListener listener) {
        AdLoadManagerProxy.getInstance().registerRewardVideoLoadListener(listener);
    }

    public static void unregisterRewardVideoListener(RewardVideoLoadListener listener) {
        AdLoadManagerProxy.getInstance().unregisterRewardVideoLoadListener(listener);
    }

    public static void registerFullScreenListener(FullScreenVideoLoadListener listener) {
        ShellLoadListenerBridge.setFullScreenVideoLoadListener(listener);
    }

    public static void unregisterFullScreenListener(FullScreenVideoLoadListener listener) {
        ShellLoadListenerBridge.unregisterFullScreenVideoLoadListener(listener);
    }

    public static void unregisterInterstitialListener(InterstitialLoadListener listener) {
        ShellLoadListenerBridge.unregisterInterstitialLoadListener(listener);
    }

    public static void registerNativePageListener(NativePageLoadListener listener) {
        ShellLoadListenerBridge.setNativePageLoadListener(listener);
    }

    public static void unregisterNativePageListener(NativePageLoadListener listener) {
        ShellLoadListenerBridge.unregisterNativePageLoadListener(listener);
    }

    /**
     * The private constructor keeps this a static-only holder that is never instantiated.
     */
    private AdListenerRegistry() {
    }
}
