/*
 * Callbacks for a push: pulled, loaded with its ICloudPush, shown, clicked, or failed with a
 * CloudError.
 */
package com.zalbevan.shell.sdk.push;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudPush;

public interface PushLoadListener {
    void onPull();

    void onLoaded(ICloudPush push);

    void onShow();

    void onClick();

    void onError(CloudError error);
}
