/*
 * Callbacks for an interstitial ad: loaded with the isDownloadApp flag, then shown, clicked,
 * closed, or failed with a CloudError.
 */
package com.zalbevan.protocol.sdk.interstitial;

import com.zalbevan.protocol.core.CloudError;

public interface InterstitialLoadListener {
    void onLoaded(boolean isDownloadApp);

    void onShow();

    void onClick();

    void onClose();

    void onError(CloudError error);
}
