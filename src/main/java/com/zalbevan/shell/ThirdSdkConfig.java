/*
 * Settings for one third-party SDK channel, built through the nested Builder: each setter stores
 * one value and returns the builder for chaining, and build copies all seven values into a new
 * ThirdSdkConfig with final fields.
 */
package com.zalbevan.shell;

import android.content.Context;

import java.util.List;

public class ThirdSdkConfig {
    private final Context context;
    private final boolean debug;
    private final String appId;
    private final String appKey;
    private final String appName;
    private final int sdkChannel;
    private final List<Integer> shieldAuthSources;

    /**
     * Copies the builder's fields; the shieldAuthSources list is shared by reference, so later
     * changes to that list show through here.
     */
    private ThirdSdkConfig(Builder builder) {
        context = builder.context;
        debug = builder.debug;
        appId = builder.appId;
        appKey = builder.appKey;
        appName = builder.appName;
        sdkChannel = builder.sdkChannel;
        shieldAuthSources = builder.shieldAuthSources;
    }

    /**
     * Fields never set keep Java defaults: null, false, or 0 for sdkChannel.
     */
    public static class Builder {
        private Context context;
        private boolean debug;
        private String appId;
        private String appKey;
        private String appName;
        private int sdkChannel;
        private List<Integer> shieldAuthSources;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setSdkChannel(int sdkChannel) {
            this.sdkChannel = sdkChannel;
            return this;
        }

        public Builder setShieldAuthSources(List<Integer> shieldAuthSources) {
            this.shieldAuthSources = shieldAuthSources;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can yield
         * several configs.
         */
        public ThirdSdkConfig build() {
            return new ThirdSdkConfig(this);
        }
    }
}
