/*
 * Translates SDK interstitial callbacks into IInterstitialListener calls under different names,
 * for example show becomes onExposure and click becomes onClicked, and reduces an error to a
 * message string. Each callback does nothing when the wrapped listener is null.
 */
package com.galdetix.business.task.interstitial;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.interstitial.InterstitialLoadListener;
import com.galdetix.business.task.protocol.profit.interstitial.IInterstitialListener;

public class InterstitialLoadAdapter implements InterstitialLoadListener {
    private IInterstitialListener listener;

    public InterstitialLoadAdapter(IInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onError(CloudError cloudError) {
        if (listener != null) {
            // A null error still reports failure, with the literal "onError" as its message in
            // place of a null dereference.
            listener.onFail(cloudError == null ? "onError" : cloudError.getMessage());
        }
    }

    @Override
    public void onLoaded(boolean isDownloadApp) {
        if (listener != null) {
            // A successful load reaches the listener only as this download flag; no separate
            // loaded event is forwarded.
            listener.setDownloadAd(isDownloadApp);
        }
    }

    @Override
    public void onShow() {
        if (listener != null) {
            listener.onExposure();
        }
    }
}
