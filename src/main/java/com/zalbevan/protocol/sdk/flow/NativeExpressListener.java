/*
 * Callbacks for one native express ad: loaded with its View, then shown, clicked with a validity
 * flag, closed, or failed with a CloudError.
 */
package com.zalbevan.protocol.sdk.flow;

import android.view.View;

import com.zalbevan.protocol.core.CloudError;

public interface NativeExpressListener {
    void onLoaded(View view);

    void onShow();

    void onClick(boolean validClick);

    void onClose();

    void onError(CloudError error);
}
