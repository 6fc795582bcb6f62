/*
 * Adapts one SDK NativeResponse to the BaseNative contract. Title, images, download flag,
 * availability, bidding results and eCPM level all come from that wrapped response, with null or
 * -1 fallbacks once it is gone. registerViewForInteraction sends the SDK's exposure callback to
 * the caller's listener. It also routes clicks on the container and on each CTA view through
 * performClick, which hands the click to the SDK and then notifies the listener. After destroy,
 * each getter that reads the response falls back, and clicks only reach the listener.
 */
package com.zalbevan.bd.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.zalbevan.bd.R;
import com.zalbevan.common.base.BaseNative;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNative;

import java.util.ArrayList;
import java.util.List;

public class BdNativeAd extends BaseNative {

    /**
     * The wrapped ad, null after destroy; every method here checks it before use.
     */
    public NativeResponse nativeResponse;
    /**
     * Passed to handleClick on each click; it stays false unless the fluent setter, which returns
     * this for chaining, changes it.
     */
    public boolean showDownloadDialog;

    public BdNativeAd(NativeResponse nativeResponse) {
        this.nativeResponse = nativeResponse;
    }

    public BdNativeAd setShowDownloadDialog(boolean showDownloadDialog) {
        this.showDownloadDialog = showDownloadDialog;
        return this;
    }

    @Override
    public int getInteractionType() {
        return 3;
    }

    @Override
    public boolean isDownload() {
        // With no response, the base class decides.
        if (nativeResponse != null) {
            return nativeResponse.isNeedDownloadApp();
        }
        return super.isDownload();
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    @Override
    public String getTitle() {
        if (nativeResponse != null) {
            return nativeResponse.getTitle();
        }
        return null;
    }

    @Override
    public String getDescription() {
        if (nativeResponse != null) {
            return nativeResponse.getDesc();
        }
        return null;
    }

    @Override
    public String getAppName() {
        if (nativeResponse != null) {
            return nativeResponse.getBrandName();
        }
        return null;
    }

    @Override
    public String getAppIcon() {
        if (nativeResponse != null) {
            return nativeResponse.getIconUrl();
        }
        return null;
    }

    @Override
    public List<String> getImageList() {
        // A non-empty main image URL wins and yields a new one-element list; otherwise the SDK's
        // multi-picture list is returned as is, which may itself be null or empty.
        if (nativeResponse != null) {
            String imgUrl = nativeResponse.getImageUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                return nativeResponse.getMultiPicUrls();
            } else {
                List<String> imgList = new ArrayList<>();
                imgList.add(imgUrl);
                return imgList;
            }
        }
        return null;
    }

    @Override
    public int getImageMode() {
        if (nativeResponse != null) {
            // Derived from getImageList: three or more URLs give 2, fewer (an empty list included)
            // give 3, and a null list or missing response gives -1; a single main image URL, for
            // example, yields 3.
            List<String> imgList = getImageList();
            if (imgList != null) {
                return imgList.size() >= 3 ? 2 : 3;
            }
        }
        return -1;
    }

    @Override
    public boolean isAvailable(Context context, long expireTime) {
        if (nativeResponse != null) {
            // expireTime is not consulted; availability rests on the SDK's own check with the
            // given context.
            return nativeResponse.isAdAvailable(context);
        }
        return false;
    }

    @Override
    public void setVideoListener(CloudVideoListener listener) {
        // no video operation
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener listener) {
        // no download process
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> ctaViews, FrameLayout.LayoutParams logoParams, ICloudNative.CloudNativeInteractionListener listener) {
        // The SDK tracks exposure on the container, and only onADExposed reaches the caller's
        // listener, as onShow with the container; the other callbacks just log.
        if (nativeResponse != null && adContainer != null) {
            nativeResponse.registerViewForInteraction(adContainer, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    Log.e("BdNativeAd", "onAdClick");
                }

                @Override
                public void onADStatusChanged() {
                    Log.e("BdNativeAd", "onADExposed");
                }

                @Override
                public void onADExposed() {
                    Log.e("BdNativeAd", "onADExposed");
                    if (listener != null) {
                        listener.onShow(adContainer);
                    }
                }

                @Override
                public void onADExposureFailed(int i) {
                    Log.e("BdNativeAd", "onADExposureFailed");
                }

                @Override
                public void onAdUnionClick() {
                    Log.e("BdNativeAd", "onADStatusChanged");
                }
            });
        }

        // Clicks are handled here rather than through the SDK listener's onAdClick. The container
        // and each non-null CTA view get a click listener, replacing any set before, that calls
        // performClick with the view that was clicked.
        if (adContainer != null) {
            adContainer.setOnClickListener(v -> onContainerClick(listener, v));
        }

        if (ctaViews != null && ctaViews.size() > 0) {
            for (int i = 0; i < ctaViews.size(); i++) {
                final View clickView = ctaViews.get(i);
                if (clickView != null) {
                    clickView.setOnClickListener(v -> onChildViewClick(clickView, listener, v));
                }
            }
        }
    }

    private void onChildViewClick(View clickView, ICloudNative.CloudNativeInteractionListener listener, View v) {

        this.performClick(clickView, listener);
    }

    private void onContainerClick(ICloudNative.CloudNativeInteractionListener listener, View v) {

        this.performClick(v, listener);
    }

    /**
     * The SDK gets the click first, with showDownloadDialog deciding its dialog behaviour, and
     * only then does the listener's onClick run; once the response is destroyed, only the listener
     * is notified.
     */
    public final void performClick(View view, ICloudNative.CloudNativeInteractionListener listener) {

        LogUtil.d("showDownloadDialog:" + this.showDownloadDialog);
        if (nativeResponse != null) {

            nativeResponse.handleClick(view, this.showDownloadDialog);
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }

    @Override
    public int getClientAdLogoResId() {
        return R.drawable.cad_protocol_bd_logo_white;
    }

    @Override
    public void destroy() {
        // Only the reference is cleared. Later calls see null and fall back, and a registered
        // container keeps its click listener, which then only notifies the caller's listener.
        nativeResponse = null;
    }

    @Override
    public void biddingSuccess(String nativePrice) {
        if (nativeResponse != null) {
            nativeResponse.biddingSuccess(nativePrice);
        }
    }

    @Override
    public void biddingFailed(int reason, String winPrice) {
        if (nativeResponse != null) {
            // The numeric reason is sent as its decimal string, and winPrice is not forwarded.
            nativeResponse.biddingFail(String.valueOf(reason));
        }
    }

    @Override
    public int getSdkChannelId() {
        return 10001;
    }

    @Override
    public String getECPMLevel() {
        if (nativeResponse != null) {
            return nativeResponse.getECPMLevel();
        }
        return null;
    }
}
