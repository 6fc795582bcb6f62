/*
 * Gathers what an interaction ad request needs: the ad-space id, the host container view, the
 * accepted ad size and a flip interval. The nested Builder collects the values with chained
 * setters, and build hands itself to the constructor. The constructor copies each value into the
 * param exposed through IInteractionParam.
 */
package com.zalbevan.shell.sdk.interaction;

import android.view.ViewGroup;

import com.zalbevan.protocol.sdk.interaction.IInteractionParam;

/**
 * Description: 互动广告请求参数类
 */
public class InteractionRequestParam implements IInteractionParam {
    public String adSenseId;
    public int acceptedViewWidth;
    public int acceptedViewHeight;
    public long flipInterval;
    public ViewGroup container;

    public InteractionRequestParam(Builder builder) {
        this.adSenseId = builder.adSenseId;
        // The container is stored by reference, so the param keeps pointing at the same ViewGroup
        // the caller passed in.
        this.container = builder.container;
        this.acceptedViewWidth = builder.acceptedViewWidth;
        this.acceptedViewHeight = builder.acceptedViewHeight;
        // Any value never set on the builder arrives as 0 or null; for example, skipping
        // setFlipInterval gives a flip interval of 0.
        this.flipInterval = builder.flipInterval;
    }

    @Override
    public int getAcceptedViewHeight() {
        return acceptedViewHeight;
    }

    @Override
    public int getAcceptedViewWidth() {
        return acceptedViewWidth;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public long getFlipInterval() {
        return flipInterval;
    }

    public static class Builder {
        public String adSenseId;
        public ViewGroup container;
        public int acceptedViewWidth;//广告宽度
        public int acceptedViewHeight;
        public long flipInterval;

        public Builder() {
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        /**
         * 设置允许的广告区域大小
         *
         * @param width  广告区域 宽度
         * @param height 广告区域 高度
         * @return 建造者
         */
        public Builder setAcceptedViewSize(int width, int height) {
            // Width and height are set together; calling this again replaces both.
            this.acceptedViewWidth = width;
            this.acceptedViewHeight = height;
            return this;
        }

        public Builder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        public Builder setFlipInterval(long flipInterval) {
            this.flipInterval = flipInterval;
            return this;
        }

        public InteractionRequestParam build() {
            return new InteractionRequestParam(this);
        }
    }

    @Override
    public String getExt() {
        // Returns an empty string; this param type carries no extension data.
        return "";
    }
}
