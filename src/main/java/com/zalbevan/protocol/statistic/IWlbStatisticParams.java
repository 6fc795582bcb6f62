/*
 * Values a statistics client is set up with: app key, project name, app and SDK versions, channel
 * id.
 */
package com.zalbevan.protocol.statistic;

public interface IWlbStatisticParams {
    String getAppKey();

    String getProjectName();

    String getVersionName();

    int getVersionCode();

    String getSdkChannelId();

    String getSdkVersionName();
}
