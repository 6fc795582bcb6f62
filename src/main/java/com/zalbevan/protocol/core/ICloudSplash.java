/*
 * Loaded splash ad that can be shown, reports its channel and eCPM level, accepts bidding outcomes
 * and sends display events to one listener.
 */
package com.zalbevan.protocol.core;

import android.view.View;

public interface ICloudSplash {
    void show();

    int getSdkChannelId();

    String getECPMLevel();

    void biddingSuccess(String nativePrice);

    void biddingFailed(int reason, String winPrice);

    void setSplashInteractionListener(CloudSplashInteractionListener listener);

    interface CloudSplashInteractionListener {
        void onPresent();

        void onShow(View view);

        void onShowSuccess();

        void onShowError(String message);

        void onClick(View view);

        void onSkip();

        void onDismiss();
    }
}
