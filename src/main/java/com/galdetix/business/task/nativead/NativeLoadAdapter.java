/*
 * Adapts SDK native-page callbacks to INativeListener, whose methods take extra arguments. This
 * adapter fills those arguments with empty strings or null. Each callback is skipped when the
 * listener is null.
 */
package com.galdetix.business.task.nativead;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.flow.NativePageLoadListener;
import com.galdetix.business.task.protocol.profit.primeval.INativeListener;

public class NativeLoadAdapter implements NativePageLoadListener {

    private INativeListener listener;

    public NativeLoadAdapter(INativeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick() {
        if (listener != null) {
            listener.onClicked("", null);
        }
    }

    @Override
    public void onClose() {
        if (listener != null) {
            // A normal close and a landing-page close both map to onClosed. They differ only in
            // the second argument: empty here, "onAdClosed" for the landing page.
            listener.onClosed("", "");
        }
    }

    @Override
    public void onError(CloudError error) {
        if (listener != null) {
            // Unlike the interstitial adapter, a null error produces an empty message here.
            listener.onFailed("", error == null ? "" : error.getMessage());
        }
    }

    @Override
    public void onLandPageClose() {
        if (listener != null) {
            listener.onClosed("", "onAdClosed");
        }
    }

    @Override
    public void onLoaded(boolean isDownloadApp) {
        if (listener != null) {
            // The download flag is set first, so it is already in place while the listener handles
            // onLoaded.
            listener.setDownloadAd(isDownloadApp);
            listener.onLoaded("", null);
        }
    }

    @Override
    public void onShow() {
        if (listener != null) {
            listener.onImpression("", null);
        }
    }
}
