package com.zalbevan.shell.sdk;

import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.zalbevan.protocol.sdk.rewardvideo.RewardVideoLoadListener;

public final class OooO0O0 {

    public static void OooO0OO(InterstitialLoadListener listener) {
        AdListenerRegistry.registerInterstitialListener(listener);
    }

    public static void OooO(InterstitialLoadListener listener) {
        AdListenerRegistry.unregisterInterstitialListener(listener);
    }

    public static void OooO0Oo(NativePageLoadListener listener) {
        AdListenerRegistry.registerNativePageListener(listener);
    }

    public static void OooOO0(NativePageLoadListener listener) {
        AdListenerRegistry.unregisterNativePageListener(listener);
    }

    public static void OooO0o(RewardVideoLoadListener listener) {
        AdListenerRegistry.registerRewardVideoListener(listener);
    }

    public static void OooOO0o(RewardVideoLoadListener listener) {
        AdListenerRegistry.unregisterRewardVideoListener(listener);
    }
}
