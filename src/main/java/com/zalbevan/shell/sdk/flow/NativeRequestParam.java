/*
 * Carries the ad-space id and play policy for a feed ad request; the nested Builder collects them,
 * and build passes itself to the constructor, which copies both into final fields.
 */
package com.zalbevan.shell.sdk.flow;

import com.zalbevan.protocol.sdk.flow.INativeParam;

/**
 * Description: 信息流广告请求参数类
 */
public class NativeRequestParam implements INativeParam {
    public final String adSenseId;
    public final int playPolicy;

    /**
     * Values are copied once, so changing the builder after build does not affect this param; a
     * play policy that was never set is 0.
     */
    public NativeRequestParam(Builder builder) {
        this.playPolicy = builder.playPolicy;
        this.adSenseId = builder.adSenseId;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public int getPlayPolicy() {
        return playPolicy;
    }

    @Override
    public String getExt() {
        return "";
    }


    /**
     * 请求广告的参数
     */
    public static class Builder {
        public int playPolicy;
        public String adSenseId;

        public Builder() {
        }


        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public Builder setPlayPolicy(int playPolicy) {
            this.playPolicy = playPolicy;
            return this;
        }

        public NativeRequestParam build() {
            return new NativeRequestParam(this);
        }

    }

}
