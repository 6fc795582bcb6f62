/*
 * An abstract ad-close listener whose default onClosed only logs the closed ad type. Because it is
 * abstract, it is used through a subclass.
 */
package com.galdetix.push.thirdumeng.ad;

import com.galdetix.push.common.util.PushLogger;
import com.umeng.message.api.UPushAdApi;

/**
 * 友盟广告关闭的回调接口实现。
 */
public abstract class UmAdCloseCallback implements UPushAdApi.AdCloseListener {
    private static final String TAG = "IUmPushAdCloseCallback";

    @Override
    public void onClosed(UPushAdApi.AdType type) {
        PushLogger.debug(TAG + ", onClosed, " + type);
    }
}
