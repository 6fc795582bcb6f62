/*
 * Template interstitial ad that the caller renders, shows on an Activity and destroys, with
 * optional listeners for interaction, download and video events.
 */
package com.zalbevan.protocol.core;

import android.app.Activity;
import android.view.View;

public interface ICloudInterstitialExpress {
    void render();

    void showInterstitial(Activity activity);

    void setInterstitialInteractionListener(CloudInterstitialInteractionListener interactionListener);

    int getInteractionType();

    int getSdkChannelId();

    String getECPMLevel();

    void setDownloadListener(CloudAppDownloadListener downloadListener);

    void setVideoListener(CloudVideoListener videoListener);

    void destroy();

    /**
     * Unlike the native express listener, onRenderFail here carries a message.
     */
    interface CloudInterstitialInteractionListener {
        void onShow(View view);

        void onClick(View view);

        void onClose();

        void onRenderSuccess();

        void onRenderFail(String message);
    }
}
