/*
 * Partial ICloudLoadManager that leaves the ad-format loads to subclasses and fixes defaults for
 * the rest. In-app and notification loads fail through onError, the fragment hooks do nothing, and
 * the dialog and buyer-id queries return constants.
 */
package com.zalbevan.common.base;

import android.content.Context;

import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.DialogClickListener;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

public abstract class BaseLoadManager implements ICloudLoadManager {

    @Override
    public void loadInApp(ICloudLoadParam param, CloudPushLoadListener listener) {
        // The failure reaches the listener synchronously, before this method returns, with the
        // fixed code 2345000.
        onError(2345000, "loadInApp is not supported", listener);
    }

    @Override
    public void loadNotification(ICloudLoadParam param, CloudPushLoadListener listener) {
        onError(2345000, "loadNotification is not supported", listener);
    }

    @Override
    public void onFragmentPause(Context context, String pageId) {
    }

    @Override
    public void onFragmentResume(Context context, String pageId) {
    }

    @Override
    public int showOpenOrInstallAppDialog(DialogClickListener dialogClickListener) {
        return 0;
    }

    @Override
    public String getBuyerId() {
        return "";
    }

    /**
     * Logs first, so a null listener still leaves a debug line; otherwise the listener gets a new
     * CloudError.
     */
    protected void onError(int code, String message, CloudLoadListener<?> listener) {
        logDebug(code, message);
        if (listener != null) {
            listener.onError(CloudError.obtain(code, message));
        }
    }

    protected void logDebug(int code, String message) {
        LogUtil.d("loadManager", "code:" + code + ", msg:" + message);
    }
}
