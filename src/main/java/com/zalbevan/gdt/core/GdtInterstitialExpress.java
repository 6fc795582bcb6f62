/*
 * Loads and shows a GDT express interstitial, choosing half-screen or full-screen from a channel
 * number read from the load param's expand JSON. loadAd builds the ExpressInterstitialAD and
 * starts the matching load. SDK callbacks then set the loaded and videoCached flags and pass load
 * results, errors, exposure, clicks, closes and video completion to the load listener and to the
 * listeners set later. Render success is signalled at most once, either from the video-cached
 * callback or from render(), and showInterstitial plays the ad only after the SDK reports it
 * valid.
 */
package com.zalbevan.gdt.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalbevan.common.base.BaseInterstitialExpress;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudAppDownloadListener;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudVideoListener;
import com.zalbevan.protocol.core.ICloudInterstitialExpress;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import org.json.JSONObject;

public class GdtInterstitialExpress extends BaseInterstitialExpress {

    /**
     * Created by loadAd and left null when validation fails, which makes showInterstitial and
     * destroy do nothing and makes getECPMLevel fall back to the base class.
     */
    private ExpressInterstitialAD expressAd;

    /**
     * Read from expand JSON under KEY_SDK_CHANNEL; 10033 selects half-screen and 10034 full-screen
     * in both load and show, and the default of 0 matches neither, so loading fails.
     */
    private int sdkChannel;

    private ICloudInterstitialExpress.CloudInterstitialInteractionListener interactionListener;
    private CloudVideoListener videoListener;

    /**
     * Set by onAdLoaded and never cleared; render() requires it.
     */
    private boolean loaded;

    /**
     * Set when the SDK finishes caching the video; video ads need both this and loaded before
     * render() reports success.
     */
    private boolean videoCached;

    /**
     * Guards notifyRenderSuccess so the listener hears of render success at most once.
     */
    private boolean rendered;

    public void loadAd(ICloudLoadParam param, final ICloudLoadManager.CloudInterstitialExpressLoadListener listener) {
        String errorMsg = "";
        if (param == null) {
            errorMsg = "loadInterstitialExpress param == null";
        } else {
            final Context context = param.getContext();
            final String slotId = param.getSlotId();
            String expandParam = param.getExpandParam();
            // Parse errors are printed and swallowed, leaving sdkChannel at its previous value; a
            // missing key likewise leaves it unchanged.
            if (!TextUtils.isEmpty(expandParam)) {
                try {
                    JSONObject object = new JSONObject(expandParam);
                    if (object.has("KEY_SDK_CHANNEL")) {
                        sdkChannel = object.optInt("KEY_SDK_CHANNEL");
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            if(context == null || TextUtils.isEmpty(slotId)) {
                errorMsg = "loadInterstitialExpress context == null || TextUtils.isEmpty(slotId)";
            } else {
                expressAd = new ExpressInterstitialAD(context, slotId, new ExpressInterstitialAdListener() {
                    @Override
                    public void onVideoComplete() {
                        if (getVideoListener() != null) {
                            getVideoListener().onVideoCompleted();
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        // Set before the listener is told, so a render() call made from inside
                        // onLoaded already sees the ad as loaded.
                        loaded = true;
                        if(listener != null) {
                            listener.onLoaded(GdtInterstitialExpress.this);
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        videoCached = true;
                        // Signals render success as soon as the video is cached, without checking
                        // loaded.
                        notifyRenderSuccess();
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onExpose() {
                        if (getInteractionListener() != null) {
                            // The SDK's exposure callback, not its onShow, drives the interaction
                            // listener's onShow, and no view is passed.
                            getInteractionListener().onShow(null);
                        }
                    }

                    @Override
                    public void onClick() {
                        if (getInteractionListener() != null) {
                            getInteractionListener().onClick(null);
                        }
                    }

                    @Override
                    public void onClose() {
                        if (getInteractionListener() != null) {
                            getInteractionListener().onClose();
                        }
                    }

                    @Override
                    public void onError(AdError adError) {
                        // SDK error codes pass through raw here, not through the load manager's
                        // code mapping; with no AdError the code is -10000.
                        int code = -10000;
                        String errorMsg = "onError";
                        if (adError != null) {
                            code = adError.getErrorCode();
                            errorMsg = adError.getErrorMsg();
                        }
                        reportError(code, errorMsg, listener);
                    }

                    @Override
                    public void onRenderSuccess() {

                    }

                    @Override
                    public void onRenderFail() {

                    }
                });
                // 10033: half-screen ad, 10034: full-screen ad
                if (sdkChannel == 10033) {
                    expressAd.loadHalfScreenAD();
                } else if (sdkChannel == 10034) {
                    expressAd.loadFullScreenAD();
                } else {
                    // Any other channel value, including the default 0, fails the load without a
                    // request, although expressAd has already been created.
                    reportError(-10000, "请求广告源类型不存在", listener);
                }
                return;
            }
        }
        // Reached only for a null param, a missing context or an empty slot id.
        reportError(-10000, errorMsg, listener);
    }

    private void notifyRenderSuccess() {
        // Once rendered is set, later calls do nothing, and it is set even when no interaction
        // listener is attached, so that listener must be in place before caching finishes or
        // render() is called.
        if (rendered) {
            return;
        }
        rendered = true;
        if (interactionListener != null) {
            interactionListener.onRenderSuccess();
        }
    }

    private void reportError(int errorCode, String errorMsg, ICloudLoadManager.CloudInterstitialExpressLoadListener cloudInterstitialExpressLoadListener) {
        if (cloudInterstitialExpressLoadListener != null) {
            cloudInterstitialExpressLoadListener.onError(CloudError.obtain(errorCode, errorMsg));
        }
    }

    @Override
    public int getSdkChannelId() {
        return sdkChannel;
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void setDownloadListener(CloudAppDownloadListener listener) {

    }

    @Override
    public void setInterstitialInteractionListener(ICloudInterstitialExpress.CloudInterstitialInteractionListener interactionListener) {
        GdtInterstitialExpress.this.interactionListener = interactionListener;
    }



    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void setVideoListener(CloudVideoListener videoListener) {
        this.videoListener = videoListener;
    }



    @Override
    public String getECPMLevel() {
        // Before a successful loadAd there is no SDK object, so the base class value is used.
        if (expressAd != null) {
            return expressAd.getECPMLevel();
        } else {
            return super.getECPMLevel();
        }
    }

    @Override
    public void showInterstitial(Activity activity) {
        if (expressAd != null) {
            VideoAdValidity videoAdValidity = expressAd.checkValidity();
            // An ad that is not valid is only logged, using the SDK's message or a fixed fallback
            // text when the validity is null; no callback reports it.
            if (VideoAdValidity.VALID == videoAdValidity) {
                // Uses the same channel numbers as loadAd; any other value shows nothing.
                if (sdkChannel == 10033) {
                    expressAd.showHalfScreenAD(activity);
                } else if (sdkChannel == 10034) {
                    expressAd.showFullScreenAD(activity);
                }
            } else {
                String msg = videoAdValidity == null ? "广告不合法 不支持展示" : videoAdValidity.getMessage();
                LogUtil.d("GdtInterstitialExpress", msg);
            }
        }
    }

    private ICloudInterstitialExpress.CloudInterstitialInteractionListener getInteractionListener() {
        return interactionListener;
    }

    private CloudVideoListener getVideoListener() {
        return videoListener;
    }

    @Override
    public void render() {
        // A missing expressAd counts as non-video, so loaded alone decides. Because loaded becomes
        // true only through the SDK callback, calling render() before loading finishes does
        // nothing, and success must then come from the cached-video callback or a later render().
        boolean isVideoAd = expressAd != null && expressAd.isVideoAd();
        if (isVideoAd) {
            if (loaded && videoCached) {
                notifyRenderSuccess();
            }
        } else {
            if (loaded) {
                notifyRenderSuccess();
            }
        }
    }
}
