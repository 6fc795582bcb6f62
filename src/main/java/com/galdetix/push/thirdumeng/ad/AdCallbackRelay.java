/*
 * Forwards ad events from the push SDK's ad callback to whichever listener the UmengPushAdManager
 * singleton holds at that moment. Each event is logged first, and then the listener is looked up
 * again for that event. A listener set or replaced later therefore receives the events that
 * follow. When no listener is set, the event is only logged.
 */
package com.galdetix.push.thirdumeng.ad;

import com.galdetix.push.common.util.PushLogger;
import com.umeng.message.api.UPushAdApi;

/**
 * 将友盟广告回调转发给已注册的 IUmengPushAdListener。
 */
public class AdCallbackRelay extends UPushAdApi.AdCallback {

    private static final String TAG = "UmAdCallback";

    @Override
    public void onClicked(UPushAdApi.AdType type) {
        PushLogger.debug(TAG + ", onClicked, " + type);
        IUmengPushAdListener listener = UmengPushAdManager.getInstance().getListener();
        if (listener != null) {
            listener.onClicked(type);
        }
    }

    @Override
    public void onFailure(UPushAdApi.AdType type, String msg) {
        PushLogger.debug(TAG + ", onFailure, " + type + ", msg: " + msg);
        IUmengPushAdListener listener = UmengPushAdManager.getInstance().getListener();
        if (listener != null) {
            listener.onFailure(type, msg);
        }
    }

    @Override
    public void onShow(UPushAdApi.AdType type) {
        PushLogger.debug(TAG + ", onShow, " + type);
        IUmengPushAdListener listener = UmengPushAdManager.getInstance().getListener();
        if (listener != null) {
            listener.onShow(type);
        }

    }
}
