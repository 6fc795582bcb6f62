/*
 * Holds request parameters for a native page ad. Callers fill the nested Builder, and build copies
 * its ad-space id and UI style into a new param that the INativePageParam getters read.
 */
package com.zalbevan.shell.sdk.flow;

import com.zalbevan.protocol.sdk.flow.INativePageParam;

/**
 * Description: 原生插屏 广告请求参数类
 */
public class NativePageRequestParam implements INativePageParam {
    public String adSenseId;//广告位ID
    public int uiStyle;//ui样式，默认0

    /**
     * Builder fields that were never set carry Java defaults, so a missing ad-space id arrives as
     * null and the UI style as 0.
     */
    public NativePageRequestParam(Builder builder) {
        this.adSenseId = builder.adSenseId;
        this.uiStyle = builder.uiStyle;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public String getExt() {
        // No extension data is carried; this returns an empty string on every call.
        return "";
    }

    @Override
    public int getUiStyle() {
        return uiStyle;
    }

    public static class Builder {
        public String adSenseId;
        public int uiStyle;

        /**
         * 创建建造者
         */
        public Builder() {
        }

        public NativePageRequestParam build() {
            return new NativePageRequestParam(this);
        }

        /**
         * 设置广告位ID
         *
         * @param adSenseId 广告位ID
         * @return 建造者
         */
        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        /**
         * 设置UI样式
         *
         * @param uiStyle UI样式
         * @return 建造者
         */
        public Builder setUiStyle(int uiStyle) {
            this.uiStyle = uiStyle;
            return this;
        }
    }
}
