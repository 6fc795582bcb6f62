/*
 * Receives only the failure outcome of a splash request, as a CloudError.
 */
package com.zalbevan.protocol.sdk.splash;

import com.zalbevan.protocol.core.CloudError;

public interface SplashLoadListener {
    void onError(CloudError error);
}
