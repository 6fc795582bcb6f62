/*
 * Carries the settings for a native express ad request: an ad sense id, auto-request and
 * close-button flags, title, subtitle and flip-text colors and sizes, and the Activity to use.
 * Instances come from the nested Builder, whose chained setters each store one value and whose
 * build() copies all ten fields through the private constructor. The public no-argument
 * constructor instead yields a config with every field at its default.
 * NativeExpressAd.loadNativeExpressAd accepts the result.
 */
package com.we.protocal.express;

import android.app.Activity;

@Deprecated
public class NativeExpressAdConfig {
    public String adSenseId;
    public boolean autoRequest;
    public boolean closeBtn;
    public String titleColor;
    public int titleSize;
    public String subTitleColor;
    public int subTitleSize;
    public String flipTextColor;
    public int flipTextSize;
    /**
     * Marked transient so serialization mechanisms that honour the modifier skip the Activity and
     * keep no reference to it.
     */
    public transient Activity currentActivity;

    /**
     * Leaves all fields at their defaults (null strings and Activity, zero sizes, false flags);
     * callers then set the public fields directly.
     */
    public NativeExpressAdConfig() {
    }

    public String getAdSenseId() {
        return this.adSenseId;
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public String getFlipTextColor() {
        return this.flipTextColor;
    }

    public int getFlipTextSize() {
        return this.flipTextSize;
    }

    public String getSubTitleColor() {
        return this.subTitleColor;
    }

    public int getSubTitleSize() {
        return this.subTitleSize;
    }

    public String getTitleColor() {
        return this.titleColor;
    }

    public int getTitleSize() {
        return this.titleSize;
    }

    public boolean isAutoRequest() {
        return this.autoRequest;
    }

    public boolean isCloseBtn() {
        return this.closeBtn;
    }

    /**
     * Copies the Activity reference rather than the Activity itself, so the config and the builder
     * point at the same instance.
     */
    private NativeExpressAdConfig(Builder builder) {
        this.adSenseId = builder.adSenseId;
        this.autoRequest = builder.autoRequest;
        this.closeBtn = builder.closeBtn;
        this.titleColor = builder.titleColor;
        this.titleSize = builder.titleSize;
        this.subTitleColor = builder.subTitleColor;
        this.subTitleSize = builder.subTitleSize;
        this.flipTextColor = builder.flipTextColor;
        this.flipTextSize = builder.flipTextSize;
        this.currentActivity = builder.currentActivity;
    }

    /**
     * Each setter returns this builder so calls can be chained in any order; a later call to the
     * same setter overwrites the earlier value.
     */
    public static final class Builder {
        public String adSenseId;
        public boolean autoRequest;
        public boolean closeBtn;
        public String titleColor;
        public int titleSize;
        public String subTitleColor;
        public int subTitleSize;
        public String flipTextColor;
        public int flipTextSize;
        public Activity currentActivity;

        public Builder() {
        }

        public NativeExpressAdConfig.Builder setFlipTextColor(String flipTextColor) {
            this.flipTextColor = flipTextColor;
            return this;
        }

        public NativeExpressAdConfig.Builder setFlipTextSize(int flipTextSize) {
            this.flipTextSize = flipTextSize;
            return this;
        }

        public NativeExpressAdConfig.Builder setTitleColor(String titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public NativeExpressAdConfig.Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public NativeExpressAdConfig.Builder setAutoRequest(boolean autoRequest) {
            this.autoRequest = autoRequest;
            return this;
        }

        public NativeExpressAdConfig.Builder setCloseBtn(boolean closeBtn) {
            this.closeBtn = closeBtn;
            return this;
        }

        public NativeExpressAdConfig.Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public NativeExpressAdConfig.Builder setSubTitleColor(String subTitleColor) {
            this.subTitleColor = subTitleColor;
            return this;
        }

        public NativeExpressAdConfig.Builder setSubTitleSize(int subTitleSize) {
            this.subTitleSize = subTitleSize;
            return this;
        }

        /**
         * Unlike the other setters, its name differs from the field it fills, currentActivity.
         */
        public NativeExpressAdConfig.Builder setActivity(Activity activity) {
            this.currentActivity = activity;
            return this;
        }

        /**
         * Applies no validation; a missing ad sense id or Activity is carried into the config as
         * null.
         */
        public NativeExpressAdConfig build() {
            return new NativeExpressAdConfig(this);
        }
    }
}
