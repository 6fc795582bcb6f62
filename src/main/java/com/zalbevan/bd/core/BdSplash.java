/*
 * Wraps an SDK SplashAd in the BaseSplash lifecycle and supports two load paths. In the plain
 * path, a request is built on demand. In the bidding path, fetchBiddingToken builds the SplashAd
 * first and returns its token, and createRequest later reuses that request once
 * BdLoadManager.getBdAdm returns a value. The inner BdSplashRequest builds the SplashAd from the
 * load parameters and forwards its loaded, presented, shown, clicked, skipped, dismissed and
 * failed callbacks to the outer splash. splashAd, bdAdm and request are shared by both classes, so
 * the order of calls decides which SplashAd gets loaded.
 */
package com.zalbevan.bd.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.zalbevan.bd.BdLoadManager;
import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.common.base.splash.BaseSplash;
import com.zalbevan.common.base.splash.BaseSplashRequest;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;

import org.json.JSONObject;

public class BdSplash extends BaseSplash {

    /**
     * Created by loadSplashAd and reused by later requests; while it is null, show reports an
     * error and the bidding methods do nothing.
     */
    public SplashAd splashAd;
    public ICloudLoadParam loadParam;
    /**
     * Set only by createRequest when bidding data is found; realRequest then gives it to an
     * already built SplashAd before loading.
     */
    public String bdAdm;

    public BdSplashRequest request;

    public BdSplash(ICloudLoadParam loadParam) {
        super(loadParam);
        this.loadParam = loadParam;
    }

    /**
     * Builds the SplashAd without loading it and keeps the request so createRequest can return it.
     * The token comes from that instance, or is an empty string if splashAd is still null.
     */
    public String fetchBiddingToken(ICloudLoadParam loadParam) {
        this.request = new BdSplashRequest();
        request.loadSplashAd(loadParam);
        return splashAd != null ? splashAd.getBiddingToken() : "";

    }

    @Override
    public IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest() {
        // Reuse needs both a non-empty value for these parameters and a prior fetchBiddingToken.
        // Otherwise a fresh request is made and this.bdAdm is left unchanged.
        String bdAdm = BdLoadManager.getBdAdm(loadParam);
        if (!TextUtils.isEmpty(bdAdm) && request != null) {
            this.bdAdm = bdAdm;
            return request;
        } else {
            return new BdSplashRequest();
        }
    }

    @Override
    public void biddingSuccess(String nativePrice) {
        if (splashAd != null) {
            splashAd.biddingSuccess(nativePrice);
        }
    }

    @Override
    public void biddingFailed(int reason, String winPrice) {
        if (splashAd != null) {
            splashAd.biddingFail(String.valueOf(reason));
        }
    }

    @Override
    public int getSdkChannelId() {
        return 10001;
    }

    @Override
    public String getECPMLevel() {
        if (splashAd != null) {
            return splashAd.getECPMLevel();
        }
        // With no SplashAd, the base class supplies the level.
        return super.getECPMLevel();
    }

    @Override
    public void show() {
        if (splashAd != null) {
            splashAd.show(mContainer);
        } else {
            onShowError("SplashAd is null");
        }
    }

    public class BdSplashRequest extends BaseSplashRequest {

        @Override
        public void realRequest(ICloudLoadParam loadParam) {
            // A missing SplashAd is built here without bidding data, while an existing one from
            // fetchBiddingToken receives the stored bdAdm. Only then is load called, and the SDK
            // reports the result through onADLoaded or onAdFailed.
            if (splashAd == null) {
                loadSplashAd(loadParam);
            } else if (!TextUtils.isEmpty(bdAdm)) {
                splashAd.setBiddingData(bdAdm);
            }
            if (splashAd != null) {
                splashAd.load();
            }
        }

        public void loadSplashAd(ICloudLoadParam loadParam) {
            RequestParameters.Builder builder = new RequestParameters.Builder();
            boolean showLimitClick = false;
            boolean showDownloadDialog = false;
            if (loadParam != null) {
                // The timeout is passed only when positive, as its decimal string; 3000 becomes
                // "3000".
                if (loadParam.getTimeout() > 0) {
                    builder.addExtra("timeout", String.valueOf(loadParam.getTimeout()));
                }
                String msgStr = loadParam.getExpandParam();
                // The expand param is optional JSON. Both flags default to false, and if the JSON
                // fails to parse they stay false and the error is only printed.
                if (!TextUtils.isEmpty(msgStr)) {
                    try {
                        JSONObject jsonObject = new JSONObject(msgStr);
                        showLimitClick = jsonObject.optBoolean("key_show_limit_click", false);
                        showDownloadDialog = jsonObject.optBoolean("key_show_download_dialog", false);
                        LogUtil.d("showLimitClick:" + showLimitClick + ",showDownloadDialog:" + showDownloadDialog);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both flags are always sent as "true" or "false", even with no expand param.
            builder.addExtra("region_click", String.valueOf(showLimitClick));
            builder.addExtra("use_dialog_frame", String.valueOf(showDownloadDialog));
            // Each call replaces splashAd with a new instance wired to a fresh listener.
            splashAd = new SplashAd(loadParam.getContext(),
                    getSlotId(), builder.build(),
                    new SplashInteractionListener() {
                        // Bound to the main looper, so the delayed show report runs on the UI
                        // thread; the dismiss and skip paths share it so they can cancel that
                        // report.
                        private final Handler showHandler = new Handler(Looper.getMainLooper());
                        private final Runnable showTask = () -> notifyShowDelayed();

                        @Override
                        public void onAdDismissed() {

                            // Cancels a pending delayed onShow, so a splash dismissed within the
                            // first second never reports a show.
                            showHandler.removeCallbacks(showTask);
                            BdSplash.this.onDismiss();
                        }

                        @Override
                        public void onADLoaded() {

                            // The outer splash is handed over as the loaded ad.
                            BdSplashRequest.this.onLoaded(BdSplash.this);
                        }

                        @Override
                        public void onAdPresent() {

                            // The skip listener is installed only once the ad is presented, and
                            // only if the base class supplied a skip view.
                            if (BdSplash.this.mSkipView != null) {
                                BdSplash.this.mSkipView.setOnClickListener(v -> onSkipClick(v));
                            }
                            // Present and show-success fire immediately, while onShow follows a
                            // second later. That posted task is cancelled if the ad is skipped or
                            // dismissed sooner.
                            BdSplash.this.onPresent();
                            BdSplash.this.onShowSuccess();

                            // report the show one second after the ad is presented
                            showHandler.postDelayed(
                                    showTask,
                                    1000L);
                        }

                        private void notifyShowDelayed() {
                            // Reports the show with the container the ad was placed in.
                            BdSplash.this.onShow(BdSplash.this.mContainer);
                        }

                        private void onSkipClick(View v) {
                            // Cancels the pending show report, as dismissal does, before the base
                            // skip handling runs.
                            showHandler.removeCallbacks(showTask);
                            BdSplash.this.onSkip();
                        }

                        @Override
                        public void onAdFailed(String s) {

                            LogUtil.d("loadManager", "origin msg:" + s);
                            // The SDK's failure message is kept as the error text under a fixed
                            // code.
                            BdSplashRequest.this.onError(CloudError.obtain(-10000, s));
                        }

                        @Override
                        public void onAdClick() {

                            BdSplash.this.onClick(BdSplash.this.mContainer);
                        }

                        @Override
                        public void onLpClosed() {

                        }

                        @Override
                        public void onAdCacheSuccess() {

                        }

                        @Override
                        public void onAdCacheFailed() {

                        }
                    });
        }
    }
}
