/*
 * Base for splash ads. It captures the container, skip view and slot id from the load parameters,
 * and relays display, click, skip and dismiss events to one interaction listener. Loading runs
 * through a request from the subclass's createRequest. Each protected on* method checks the
 * listener for null, so events raised before setSplashInteractionListener are dropped, not queued.
 */
package com.zalbevan.common.base.splash;

import android.view.View;
import android.view.ViewGroup;

import com.zalbevan.common.base.IClientRequest;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.protocol.core.ICloudSplash;

public abstract class BaseSplash implements ICloudSplash {
    protected ViewGroup mContainer;
    protected View mSkipView;
    private final String slotId;
    private CloudSplashInteractionListener interactionListener;

    /**
     * A null loadParam leaves container, skip view and slot id null; slotId is final, so both
     * branches must assign it.
     */
    public BaseSplash(ICloudLoadParam loadParam) {
        if (loadParam != null) {
            mContainer = loadParam.getContainer();
            mSkipView = loadParam.getSkipView();
            slotId = loadParam.getSlotId();
        } else {
            slotId = null;
        }
    }

    public abstract IClientRequest<ICloudSplash, ICloudLoadManager.CloudSplashLoadListener> createRequest();

    /**
     * Asks createRequest for a request on each call and hands it this call's param, which need not
     * match the one given to the constructor.
     */
    public void load(ICloudLoadParam loadParam, ICloudLoadManager.CloudSplashLoadListener listener) {
        createRequest().load(loadParam, listener);
    }

    public String getSlotId() {
        return slotId;
    }

    @Override
    public String getECPMLevel() {
        return null;
    }

    @Override
    public void setSplashInteractionListener(CloudSplashInteractionListener listener) {
        // Replaces any earlier listener; passing null stops event delivery.
        interactionListener = listener;
    }

    protected void onPresent() {
        if (interactionListener != null) {
            interactionListener.onPresent();
        }
    }

    protected void onShow(View view) {
        if (interactionListener != null) {
            interactionListener.onShow(view);
        }
    }

    protected void onShowSuccess() {
        if (interactionListener != null) {
            interactionListener.onShowSuccess();
        }
    }

    protected void onShowError(String message) {
        if (interactionListener != null) {
            interactionListener.onShowError(message);
        }
    }

    protected void onClick(View view) {
        if (interactionListener != null) {
            interactionListener.onClick(view);
        }
    }

    protected void onSkip() {
        if (interactionListener != null) {
            interactionListener.onSkip();
        }
    }

    protected void onDismiss() {
        if (interactionListener != null) {
            interactionListener.onDismiss();
        }
    }
}
