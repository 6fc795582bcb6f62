/*
 * Translates the SDK's native-express callbacks into ITemplateLoadListener calls. A loaded view is
 * reported through onShow with false as its second argument, and errors go through onFailed as a
 * message. Clicks and closes pass straight through, while the SDK's own onShow is not forwarded.
 */
package com.galdetix.business.task.profit.infoflow;

import android.view.View;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.sdk.flow.NativeExpressListener;
import com.galdetix.business.task.protocol.profit.infoflow.ITemplateLoadListener;

public class TemplateLoadAdapter implements NativeExpressListener {

    private ITemplateLoadListener templateListener;

    public TemplateLoadAdapter(ITemplateLoadListener listener) {
        this.templateListener = listener;
    }

    @Override
    public void onClick(boolean validClick) {
        if (templateListener != null) {
            templateListener.onClick(validClick);
        }
    }

    @Override
    public void onClose() {
        if (templateListener != null) {
            templateListener.onClose();
        }
    }

    @Override
    public void onError(CloudError error) {
        if (templateListener != null) {
            // A null error still produces a failure report, using a fixed message in place of the
            // error's text.
            templateListener.onFailed(error == null ? "native express request failed" : error.getMessage());
        }
    }

    @Override
    public void onLoaded(View view) {
        if (templateListener != null) {
            templateListener.onShow(view, false);
        }
    }

    @Override
    public void onShow() {

    }
}
