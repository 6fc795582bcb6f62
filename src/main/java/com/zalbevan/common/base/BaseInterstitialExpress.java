/*
 * Default base for interstitial express ads: getECPMLevel returns null and destroy does nothing;
 * subclasses supply the rest.
 */
package com.zalbevan.common.base;

import com.zalbevan.protocol.core.ICloudInterstitialExpress;

public abstract class BaseInterstitialExpress implements ICloudInterstitialExpress {

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public void destroy() {
    }
}
