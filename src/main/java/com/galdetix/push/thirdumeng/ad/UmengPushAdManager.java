/*
 * A lazily created singleton that holds the app's ad listener and one shared AdCallbackRelay.
 * setAdListener installs the relay with the push SDK and stores the listener that the relay reads.
 * unregister hands null to the SDK in place of the relay.
 */
package com.galdetix.push.thirdumeng.ad;

import android.content.Context;

import com.galdetix.push.thirdumeng.client.UmPushHelper;

public class UmengPushAdManager {

    private volatile static UmengPushAdManager instance;
    private IUmengPushAdListener listener;

    private AdCallbackRelay adCallback = new AdCallbackRelay();

    /**
     * Double-checked locking: the volatile field lets other threads see only a fully built
     * instance.
     */
    public static UmengPushAdManager getInstance() {
        if (instance == null) {
            synchronized (UmengPushAdManager.class) {
                if (instance == null) {
                    instance = new UmengPushAdManager();
                }
            }
        }
        return instance;
    }

    public IUmengPushAdListener getListener() {
        return listener;
    }

    public void setAdListener(Context context, IUmengPushAdListener listener) {
        UmPushHelper.setAdCallback(context, adCallback);
        this.listener = listener;
    }

    public void unregister(Context context) {
        UmPushHelper.setAdCallback(context, null);
    }
}
