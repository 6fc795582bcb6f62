/*
 * Template for one load: it records the listener, rejects a null param, then runs realRequest and
 * turns anything it throws into an error. Subclasses report their outcome through onLoaded or
 * onError, which reach the listener from the latest load call.
 */
package com.zalbevan.common.base;

import androidx.annotation.NonNull;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

public abstract class BaseLoadRequest<T, L extends ICloudLoadManager.CloudLoadListener<T>> implements IClientRequest<T, L> {
    private L listener;

    @Override
    public void load(ICloudLoadParam param, L listener) {
        // Stored before the null check so that even that failure reaches the caller's listener.
        this.listener = listener;
        if (param == null) {
            onError(CloudError.obtain(-10000, "loadParam is null"));
            return;
        }
        try {
            realRequest(param);
        } catch (Throwable e) {
            onError(CloudError.obtain(-10000, e.getMessage()));
        }
    }

    protected abstract void realRequest(@NonNull ICloudLoadParam param);

    public void onLoaded(T data) {
        if (listener != null) {
            listener.onLoaded(data);
        }
    }

    public void onError(CloudError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }
}
