/*
 * Configuration bundle for SDK initialization. A nested Builder collects the application, debug
 * flag, app id, channel, user id and initialize callback, and build() copies them into a
 * CloudSdkConfig that exposes only getters. No field is checked, so anything left unset on the
 * builder stays null, or false for debug.
 */
package com.zalbevan.shell.sdk;

import android.app.Application;

public class CloudSdkConfig {

    private Application context;
    private boolean debug;
    private String appId;
    private String channel;
    private String userId;
    // 初始化回调
    private CloudSdk.InitializeCallBack callback;

    /**
     * Each builder field is copied once here, so changing the builder afterwards does not alter a
     * config that was already built.
     */
    private CloudSdkConfig(Builder builder) {
        this.context = builder.context;
        this.debug = builder.debug;
        this.appId = builder.appId;
        this.channel = builder.channel;
        this.userId = builder.userId;
        this.callback = builder.callback;
    }

    public String getAppId() {
        return appId;
    }

    public CloudSdk.InitializeCallBack getCallback() {
        return callback;
    }

    public String getUserId() {
        return userId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public Application getContext() {
        return context;
    }

    /**
     * Every setter returns the same builder, so calls can be chained in any order before build().
     */
    public static class Builder {
        private Application context;
        private boolean debug;
        private String appId;
        private String channel;
        private CloudSdk.InitializeCallBack callback;
        private String userId;


        public Builder() {

        }

        public Builder setContext(Application context) {
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        //setAppId
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        //setCallback
        public Builder setCallback(CloudSdk.InitializeCallBack callback) {
            this.callback = callback;
            return this;
        }

        //setChannel
        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        //setUserId
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Can be called repeatedly, and each call yields a new config from the builder's current
         * values, so one builder can produce several configs.
         */
        public CloudSdkConfig build() {
            return new CloudSdkConfig(this);
        }
    }

}
