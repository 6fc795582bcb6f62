/*
 * Receives only the error outcome of a full-screen video request, as a CloudError.
 */
package com.zalbevan.protocol.sdk.fullscreen;

import com.zalbevan.protocol.core.CloudError;

public interface FullScreenVideoLoadListener {
    void onError(CloudError error);
}
