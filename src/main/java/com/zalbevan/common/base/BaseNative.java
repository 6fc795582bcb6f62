/*
 * Defaults for native ads: no logo, no dial, no resume work, always available and no-op bidding;
 * the video and download flags come from subclass values.
 */
package com.zalbevan.common.base;

import android.content.Context;

import com.zalbevan.protocol.core.ICloudNative;

public abstract class BaseNative implements ICloudNative {

    @Override
    public String getAdLogo() {
        return null;
    }

    @Override
    public boolean isVideo() {
        // True only when getImageMode returns 6.
        return getImageMode() == 6;
    }

    @Override
    public boolean isDial() {
        return false;
    }

    @Override
    public boolean isDownload() {
        // True only when getInteractionType returns 4.
        return getInteractionType() == 4;
    }

    @Override
    public void resume() {
    }

    /**
     * Ignores both arguments.
     */
    public boolean isAvailable(Context context, long expireTime) {
        return true;
    }

    public void biddingSuccess(String nativePrice) {
    }

    public void biddingFailed(int reason, String winPrice) {
    }
}
