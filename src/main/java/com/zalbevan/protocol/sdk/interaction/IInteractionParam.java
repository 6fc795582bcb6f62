/*
 * Getters for an interaction ad request, including the ViewGroup to show it in, the accepted view
 * size and a flip interval.
 */
package com.zalbevan.protocol.sdk.interaction;

import android.view.ViewGroup;

public interface IInteractionParam {
    String getAdSenseId();

    String getExt();

    ViewGroup getContainer();

    int getAcceptedViewWidth();

    int getAcceptedViewHeight();

    long getFlipInterval();
}
