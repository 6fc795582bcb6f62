/*
 * Binds BaseLoadRequest's types for splash loads: one ICloudSplash delivered to a
 * CloudSplashLoadListener.
 */
package com.zalbevan.common.base.splash;

import com.zalbevan.common.base.BaseLoadRequest;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSplash;

public abstract class BaseSplashRequest extends BaseLoadRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> {
}
