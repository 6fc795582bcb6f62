/*
 * Host-side services: each getter returns one host collaborator, such as a factory, configuration
 * or settings bridge, and one method builds a ViewGroup for a Context. KEY holds the interface's
 * simple name.
 */
package com.zalbevan.protocol;

import android.content.Context;
import android.view.ViewGroup;

import com.zalbevan.protocol.core.ICloudLoadManagerFactory;
import com.zalbevan.protocol.sdk.listener.ILoadListenerBridge;
import com.zalbevan.protocol.sdk.setting.ISettingBridge;
import com.zalbevan.protocol.statistic.IBizWlb;

public interface IBizHostBridge {
    String KEY = "IBizHostBridge";

    ViewGroup createGdtContainer(Context context);

    ILoadListenerBridge getLoadListenerBridge();

    ICloudLoadManagerFactory getLoadManagerFactory();

    String getLoginCache();

    ICloudSdkConfig getSdkConfig();

    ISettingBridge getSettingBridge();

    IBizWlb getWlb();
}
