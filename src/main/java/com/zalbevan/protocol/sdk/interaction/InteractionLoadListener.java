/*
 * Callbacks for an interaction ad: loaded, shown, clicked, or failed with a CloudError.
 */
package com.zalbevan.protocol.sdk.interaction;

import com.zalbevan.protocol.core.CloudError;

public interface InteractionLoadListener {
    void onLoaded();

    void onShow();

    void onClick();

    void onError(CloudError error);
}
