/*
 * Banner callback with only an error path, carrying a CloudError.
 */
package com.zalbevan.protocol.sdk.banner;

import com.zalbevan.protocol.core.CloudError;

public interface BannerAdListener {
    void onError(CloudError error);
}
