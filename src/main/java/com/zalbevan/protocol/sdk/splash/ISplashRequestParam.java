/*
 * Getters for one splash request: the Activity, a ViewGroup container with its width and height, a
 * skip View, a timeout, the ad sense id and an extra string.
 */
package com.zalbevan.protocol.sdk.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface ISplashRequestParam {
    Activity getActivity();

    ViewGroup getContainer();

    View getSkipView();

    int getTimeout();

    int getContainerWidth();

    int getContainerHeight();

    String getAdSenseId();

    String getExt();
}
