// Stand-in for the TopOn (AnyThink) SDK's com.anythink.nativead.api.ATNative: requests report no fill and no ad is ever ready.
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

public class ATNative {
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    /**
     * Every request fails with "no fill" on the main thread, unlike TopOn's, which fetches an ad.
     */
    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoadFail(new AdError("no fill"));
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo();
    }

    public NativeAd getNativeAd(String scenarioId) {
        return null;
    }
}
