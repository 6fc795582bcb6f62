// Stand-in for the TopOn (AnyThink) SDK's com.anythink.nativead.api.NativeAd (never handed out: no ad is ever ready).
package com.anythink.nativead.api;

import android.view.View;

public interface NativeAd {
    ATNativeMaterial getAdMaterial();

    void setNativeEventListener(ATNativeEventListener listener);

    void setDislikeCallbackListener(ATNativeDislikeListener listener);

    void renderAdContainer(ATNativeAdView view, View selfRenderView);

    void prepare(ATNativeAdView view, ATNativePrepareInfo info);
}
