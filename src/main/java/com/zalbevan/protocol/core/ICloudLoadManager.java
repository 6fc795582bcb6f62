/*
 * Ad loading contract with one method per ad format, each taking an ICloudLoadParam and a listener
 * typed to that format's payload. It also has page pause and resume hooks, a dialog call and a
 * buyer id query. Every listener extends CloudLoadListener, so results return through onLoaded or
 * onError.
 */
package com.zalbevan.protocol.core;

import android.content.Context;

import java.util.List;

public interface ICloudLoadManager {

    void loadSplash(ICloudLoadParam param, CloudSplashLoadListener listener);

    void loadInterstitial(ICloudLoadParam param, CloudInterstitialLoadListener listener);

    void loadInterstitialExpress(ICloudLoadParam param, CloudInterstitialExpressLoadListener listener);

    void loadNative(ICloudLoadParam param, CloudNativeLoadListener listener);

    void loadNativeExpress(ICloudLoadParam param, CloudNativeExpressLoadListener listener);

    void loadRewardVideo(ICloudLoadParam param, CloudRewardVideoListener listener);

    void loadFullScreenVideo(ICloudLoadParam param, CloudFullScreenVideoLoadListener listener);

    void loadDraw(ICloudLoadParam param, CloudDrawLoadListener listener);

    void loadInApp(ICloudLoadParam param, CloudPushLoadListener listener);

    void loadNotification(ICloudLoadParam param, CloudPushLoadListener listener);

    void onFragmentPause(Context context, String pageId);

    void onFragmentResume(Context context, String pageId);

    int showOpenOrInstallAppDialog(DialogClickListener dialogClickListener);

    String getBuyerId();

    /**
     * T fixes the payload type, for example List<ICloudNative> for native loads or a single
     * ICloudSplash for splash.
     */
    interface CloudLoadListener<T> {
        void onLoaded(T data);

        void onError(CloudError error);
    }

    interface CloudSplashLoadListener extends CloudLoadListener<ICloudSplash> {
    }

    /**
     * Interstitial loads deliver a list of native ads, while interstitial express loads deliver
     * one ICloudInterstitialExpress.
     */
    interface CloudInterstitialLoadListener extends CloudLoadListener<List<ICloudNative>> {
    }

    interface CloudInterstitialExpressLoadListener extends CloudLoadListener<ICloudInterstitialExpress> {
    }

    interface CloudNativeLoadListener extends CloudLoadListener<List<ICloudNative>> {
    }

    interface CloudNativeExpressLoadListener extends CloudLoadListener<List<ICloudNativeExpress>> {
    }

    interface CloudRewardVideoListener extends CloudLoadListener<CloudRewardVideo> {
    }

    interface CloudFullScreenVideoLoadListener extends CloudLoadListener<CloudRewardVideo> {
    }

    interface CloudDrawLoadListener extends CloudLoadListener<List<ICloudDraw>> {
    }

    /**
     * Adds show and click events and two boolean queries on a message; BaseLoadManager fails these
     * loads by default.
     */
    interface CloudPushLoadListener extends CloudLoadListener<ICloudPush> {
        void onShow();

        void onClick();

        boolean isNeedShowInAppMessage(String message);

        boolean isNeedShowNotification(String message);
    }
}
