/*
 * Initializes an ad SDK from an ICloudSdkParam and exposes its ICloudLoadManager.
 */
package com.zalbevan.protocol.core;

public interface ISdkManager {
    void init(ICloudSdkParam param);

    ICloudLoadManager getLoadManager();
}
