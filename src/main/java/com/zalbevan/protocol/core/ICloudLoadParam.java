/*
 * Per-request load settings; BaseSplash reads the container, skip view and slot id from them in
 * its constructor.
 */
package com.zalbevan.protocol.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ICloudLoadParam {
    Context getContext();

    String getSlotId();

    int getRequestCount();

    String getExpandParam();

    int getAutoPlayPolicy();

    int getTimeout();

    ViewGroup getContainer();

    View getSkipView();
}
