/*
 * Immutable parameters for a draw ad request. The nested builder collects a sense id and an
 * accepted express view size, and build() copies those values into the final fields of a new
 * instance. That instance then answers the IDrawParam getters from those fields.
 */
package com.zalbevan.shell.sdk.draw;

import com.zalbevan.protocol.sdk.draw.IDrawParam;

public class DrawRequestParam implements IDrawParam {

    private final String adSenseId;
    private final int acceptedExpressViewWidth;
    private final int acceptedExpressViewHeight;

    private DrawRequestParam(DrawRequestBuilder builder) {
        this.adSenseId = builder.adSenseId;
        this.acceptedExpressViewWidth = builder.acceptedExpressViewWidth;
        this.acceptedExpressViewHeight = builder.acceptedExpressViewHeight;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public String getExt() {
        return null;
    }

    @Override
    public int getExpressViewAcceptedWidth() {
        return acceptedExpressViewWidth;
    }

    @Override
    public int getExpressViewAcceptedHeight() {
        return acceptedExpressViewHeight;
    }

    public static class DrawRequestBuilder {
        private String adSenseId;
        private int acceptedExpressViewWidth;
        private int acceptedExpressViewHeight;

        public DrawRequestBuilder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        /**
         * Width and height can only be set together. If this is never called, both stay at the int
         * default 0, and the getters report 0.
         */
        public DrawRequestBuilder setExpressViewAcceptedSize(int acceptedExpressViewWidth, int acceptedExpressViewHeight) {
            this.acceptedExpressViewWidth = acceptedExpressViewWidth;
            this.acceptedExpressViewHeight = acceptedExpressViewHeight;
            return this;
        }

        public DrawRequestParam build() {
            return new DrawRequestParam(this);
        }
    }
}
