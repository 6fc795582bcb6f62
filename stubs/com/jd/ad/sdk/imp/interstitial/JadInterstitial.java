// Stand-in for the JD ad SDK's com.jd.ad.sdk.imp.interstitial.JadInterstitial: loading reports no fill.
package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.dl.model.JadPlacementParams;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.model.IJadExtra;

/**
 * loadAd posts a -1 "no fill" failure on the main thread; showInterstitialAd does nothing.
 */
public class JadInterstitial {
    private final JadListener listener;

    public JadInterstitial(Activity activity, JadPlacementParams params, JadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(-1, "no fill");
            }
        });
    }

    public IJadExtra getJadExtra() {
        return null;
    }

    public void showInterstitialAd(Activity activity) {
    }
}
