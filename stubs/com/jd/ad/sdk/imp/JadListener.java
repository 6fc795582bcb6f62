// Stand-in for the JD ad SDK's com.jd.ad.sdk.imp.JadListener.
package com.jd.ad.sdk.imp;

import android.view.View;

/**
 * JadFeed and JadInterstitial call only onAdLoadFailed.
 */
public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String error);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String error);

    void onAdClicked();

    void onAdExposure();

    void onAdDismissed();
}
