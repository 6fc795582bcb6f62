/*
 * Callbacks for a native page ad: loaded with the isDownloadApp flag, then shown, clicked, closed,
 * landing page closed, or failed with a CloudError.
 */
package com.zalbevan.protocol.sdk.flow;

import com.zalbevan.protocol.core.CloudError;

public interface NativePageLoadListener {
    void onLoaded(boolean isDownloadApp);

    void onShow();

    void onClick();

    void onClose();

    void onLandPageClose();

    void onError(CloudError error);
}
