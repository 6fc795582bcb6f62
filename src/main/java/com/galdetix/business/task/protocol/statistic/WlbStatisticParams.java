/*
 * Settings handed to IBizWlb.init: project name, app key, app and SDK versions, and channel.
 */
package com.galdetix.business.task.protocol.statistic;

public class WlbStatisticParams {
    public String projectName;
    public String appKey;
    public String versionName;
    public int versionCode;
    public String channel;
    public String sdkVersionName;
}
