// Stand-in for the TopOn (AnyThink) SDK's com.anythink.interstitial.api.ATInterstitial: loading reports no fill.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

public class ATInterstitial {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Always fails with "no fill" on the main thread, unlike TopOn's load, which requests an ad.
     */
    public void load() {
        final ATInterstitialListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onInterstitialAdLoadFail(new AdError("no fill"));
                }
            });
        }
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity, String scenarioId) {
    }
}
