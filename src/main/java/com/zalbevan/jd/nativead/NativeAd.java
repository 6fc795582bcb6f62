/*
 * Wraps an already loaded JadNativeAd and its JadMaterialData, both supplied by the constructor,
 * as a BaseNative. Title, description and images are read straight from the material data, and the
 * price comes from the ad's extra data. registerViewForInteraction binds the caller's container
 * and clickable views to the SDK, so that visibility and click events reach the caller's listener.
 * destroy drops the material data and releases the SDK ad.
 */
package com.zalbevan.jd.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalbevan.common.base.BaseNative;
import com.zalbevan.jd.R;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudNative;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.jd.ad.sdk.model.IJadExtra;

import java.util.List;

public class NativeAd extends BaseNative {

    private Activity activity;
    private JadNativeAd nativeAd;
    private JadMaterialData materialData;

    /**
     * The activity is kept only so that it can be passed to registerNativeView later.
     */
    public NativeAd(Activity activity, JadNativeAd nativeAd, JadMaterialData materialData) {
        this.nativeAd = nativeAd;
        this.materialData = materialData;
        this.activity = activity;
    }

    @Override
    public String getDescription() {
        // Returns null when no material data was given, or after destroy has cleared it; the image
        // and title getters follow the same rule.
        if (materialData != null) {
            return materialData.getAdDescription();
        }
        return null;
    }

    @Override
    public List<String> getImageList() {
        if (materialData != null) {
            return materialData.getAdImages();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (materialData != null) {
            return materialData.getAdTitle();
        }
        return null;
    }

    @Override
    public String getECPMLevel() {
        // When no price is available this returns null, not a base-class value; a price of 120
        // becomes "120".
        if (nativeAd != null) {
            IJadExtra jadExtra = nativeAd.getJadExtra();
            if (jadExtra != null) {
                return String.valueOf(jadExtra.getPrice());
            }
        }
        return null;
    }

    @Override
    public String getAppIcon() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public int getImageMode() {
        return 0;
    }

    @Override
    public View getVideoView(Context context) {
        return null;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void registerViewForInteraction(ViewGroup adContainer, List<View> clickableViews, FrameLayout.LayoutParams logoViewLayoutParams, ICloudNative.CloudNativeInteractionListener interactionListener) {
        if (nativeAd != null) {
            // If no JadNativeAd was supplied, registration is skipped and the listener receives no
            // events.
            nativeAd.registerNativeView(activity, adContainer, clickableViews, null, new JadNativeAdInteractionListener() {
                @Override
                public void nativeAdBecomeVisible(JadNativeAd jadNativeAd) {
                    if (interactionListener != null) {
                        // Visibility is reported with a null view, while clicks below pass the
                        // view the SDK reports as clicked.
                        interactionListener.onShow(null);
                    }
                }

                @Override
                public void nativeAdDidClick(JadNativeAd jadNativeAd, View view) {
                    if (interactionListener != null) {
                        interactionListener.onClick(view);
                    }
                }

                @Override
                public void nativeAdDidClose(JadNativeAd jadNativeAd, View view) {

                }
            });
        }
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener downloadListener) {

    }

    @Override
    public int getClientAdLogoResId() {
        // Logo drawable from this module's own resources.
        return R.drawable.cad_protocol_jd_logo_white;
    }

    @Override
    public int getSdkChannelId() {
        return 10039;
    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {

    }

    @Override
    public void destroy() {
        // Clearing the material data makes the title, description and image getters return null
        // after destroy.
        materialData = null;
        if(nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public boolean isAvailable(Context context, long showLimitTime) {
        return super.isAvailable(context, showLimitTime);
    }
}
