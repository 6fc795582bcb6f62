/*
 * Fans out push-ad lifecycle events to up to two listeners. One is the per-load listener held in
 * the field; the other is the global PushLoadListener fetched from AdListenerRegistry on every
 * call. Each is null-checked on its own, so either may be missing. Subclasses set the field when a
 * load starts and call the notify methods from their SDK callbacks. The ad-format load methods
 * inherited from BaseLoadManager are empty here.
 */
package com.zalbevan.shell.load;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudPush;
import com.zalbevan.shell.sdk.AdListenerRegistry;
import com.zalbevan.shell.sdk.push.PushLoadListener;

public class ShellLoadManager extends BaseLoadManager {

    /**
     * Public and overwritten by each load, so only the most recent caller's listener receives
     * events; it is never cleared after an error or show.
     */
    public ICloudLoadManager.CloudPushLoadListener listener;

    /**
     * Pull events reach only the registry listener; the per-load listener field is not notified.
     */
    public void notifyPull() {
        PushLoadListener listener = AdListenerRegistry.getPushListener();
        if (listener != null) {
            listener.onPull();
        }
    }


    public void notifyError(CloudError error) {
        // The per-load listener is always told before the registry listener, in this and the
        // following notify methods.
        if (listener != null) {
            listener.onError(error);
        }
        PushLoadListener adShellPushLoadListener = AdListenerRegistry.getPushListener();
        if (adShellPushLoadListener != null) {
            adShellPushLoadListener.onError(error);
        }
    }


    public void notifyLoaded(ICloudPush iCloudPush) {
        if (listener != null) {
            listener.onLoaded(iCloudPush);
        }
        PushLoadListener adShellPushLoadListener = AdListenerRegistry.getPushListener();
        if (adShellPushLoadListener != null) {
            adShellPushLoadListener.onLoaded(iCloudPush);
        }
    }


    public void notifyShow() {
        if (listener != null) {
            listener.onShow();
        }
        PushLoadListener adShellPushLoadListener = AdListenerRegistry.getPushListener();
        if (adShellPushLoadListener != null) {
            adShellPushLoadListener.onShow();
        }
    }


    public void notifyClick() {
        if (listener != null) {
            listener.onClick();
        }
        PushLoadListener adShellPushLoadListener = AdListenerRegistry.getPushListener();
        if (adShellPushLoadListener != null) {
            adShellPushLoadListener.onClick();
        }
    }


    /**
     * Empty body: nothing is loaded and the given listener is never called, as with every load
     * method below.
     */
    @Override
    public void loadSplash(ICloudLoadParam loadParam, ICloudLoadManager.CloudSplashLoadListener listener) {

    }

    @Override
    public void loadInterstitial(ICloudLoadParam loadParam, ICloudLoadManager.CloudInterstitialLoadListener listener) {

    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam loadParam, ICloudLoadManager.CloudInterstitialExpressLoadListener listener) {

    }

    @Override
    public void loadNative(ICloudLoadParam loadParam, ICloudLoadManager.CloudNativeLoadListener listener) {

    }

    @Override
    public void loadNativeExpress(ICloudLoadParam loadParam, ICloudLoadManager.CloudNativeExpressLoadListener listener) {

    }


    @Override
    public void loadRewardVideo(ICloudLoadParam loadParam, ICloudLoadManager.CloudRewardVideoListener listener) {

    }

    @Override
    public void loadFullScreenVideo(ICloudLoadParam loadParam, ICloudLoadManager.CloudFullScreenVideoLoadListener listener) {

    }


    @Override
    public void loadDraw(ICloudLoadParam loadParam, ICloudLoadManager.CloudDrawLoadListener listener) {

    }

}
