/*
 * Holds a cloud SDK's channel id, jar channel and content, fixed at construction, plus app id and
 * version fields filled in later through setters; of these, only the jar channel has a getter.
 */
package com.zalbevan.shell;

import com.zalbevan.protocol.ICloudSdkConfig;

public class CloudConfig implements ICloudSdkConfig {
    private final String channelId;
    private final String jarChannel;
    private final String content;
    private String appId;
    /**
     * Stays 0 until setVersionCode is called.
     */
    private int versionCode;
    private String versionName;

    public CloudConfig(String channelId, String jarChannel, String content) {
        this.channelId = channelId;
        this.jarChannel = jarChannel;
        this.content = content;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getJarChannel() {
        return jarChannel;
    }
}
