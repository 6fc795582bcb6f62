/*
 * Interstitial ad events: a download-ad flag, exposure, click, close, and failure with a message.
 */
package com.galdetix.business.task.protocol.profit.interstitial;

public interface IInterstitialListener {
    void setDownloadAd(boolean isDownloadAd);

    void onExposure();

    void onClicked();

    void onClose();

    void onFail(String message);
}
