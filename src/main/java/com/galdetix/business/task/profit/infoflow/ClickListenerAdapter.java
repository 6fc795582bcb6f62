/*
 * Passes the SDK's native-ad click callbacks to the app's IInfoFlowClickListener, and drops show
 * events.
 */
package com.galdetix.business.task.profit.infoflow;

import android.view.View;

import androidx.annotation.Nullable;

import com.zalbevan.protocol.core.ICloudNative;
import com.galdetix.business.task.protocol.profit.infoflow.IInfoFlowClickListener;

public class ClickListenerAdapter implements ICloudNative.CloudNativeInteractionListener {

    private IInfoFlowClickListener clickListener;

    public ClickListenerAdapter(IInfoFlowClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(@Nullable View view) {
        // A null listener is accepted at construction, and clicks are then silently ignored.
        if (clickListener != null) {
            clickListener.onAdClicked(view);
        }
    }

    @Override
    public void onShow(@Nullable View view) {

    }
}
