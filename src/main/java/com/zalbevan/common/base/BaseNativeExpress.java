/*
 * Default base for native express ads: null eCPM level and a destroy that does nothing.
 */
package com.zalbevan.common.base;

import com.zalbevan.protocol.core.ICloudNativeExpress;

public abstract class BaseNativeExpress implements ICloudNativeExpress {

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public void destroy() {
    }
}
