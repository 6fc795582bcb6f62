/*
 * Native ad events, each tagged with the ad sense id. Load, impression and click carry an extra
 * object, close carries a reason and failure a message. setDownloadAd flags download ads.
 */
package com.galdetix.business.task.protocol.profit.primeval;

public interface INativeListener {
    void setDownloadAd(boolean isDownloadAd);

    void onLoaded(String adSenseId, Object extra);

    void onImpression(String adSenseId, Object extra);

    void onClicked(String adSenseId, Object extra);

    void onClosed(String adSenseId, String reason);

    void onFailed(String adSenseId, String message);
}
