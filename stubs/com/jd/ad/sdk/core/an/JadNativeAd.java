// Stand-in for the JD ad SDK's com.jd.ad.sdk.core.an.JadNativeAd (never handed out: loads report no fill).
package com.jd.ad.sdk.core.an;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.model.IJadExtra;

import java.util.List;

public interface JadNativeAd {
    IJadExtra getJadExtra();

    void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews, List<View> closeViews, JadNativeAdInteractionListener listener);

    void destroy();
}
