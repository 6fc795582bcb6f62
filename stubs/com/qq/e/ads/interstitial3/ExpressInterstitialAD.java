// Stand-in for the GDT ad SDK's com.qq.e.ads.interstitial3.ExpressInterstitialAD: loading reports no fill.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

public class ExpressInterstitialAD {
    private final ExpressInterstitialAdListener listener;

    public ExpressInterstitialAD(Context context, String posId, ExpressInterstitialAdListener listener) {
        this.listener = listener;
    }

    private void noFill() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new AdError(5004, "no fill"));
            }
        });
    }

    public void loadHalfScreenAD() {
        noFill();
    }

    public void loadFullScreenAD() {
        noFill();
    }

    /**
     * Shows nothing and fires no callback, unlike the SDK, which displays a loaded ad.
     */
    public void showHalfScreenAD(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    public VideoAdValidity checkValidity() {
        return VideoAdValidity.NONE_CACHE;
    }

    public boolean isVideoAd() {
        return false;
    }

    public String getECPMLevel() {
        return null;
    }

    public void destroy() {
    }
}
