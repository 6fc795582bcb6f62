/*
 * Immutable parameters for a full-screen ad request, built the same way as the other request
 * types: the builder holds a sense id and an orientation, and build() copies them into final
 * fields. Only those two values can be configured. Extra data is always an empty string, and the
 * accepted express view width and height are fixed at 0.
 */
package com.zalbevan.shell.sdk.fullscreen;

import com.zalbevan.protocol.sdk.fullscreen.IFullScreenParam;

public class FullScreenRequestParam implements IFullScreenParam {

    private final String adSenseId;
    private final int orientation;

    private FullScreenRequestParam(FullScreenRequestBuilder builder) {
        this.adSenseId = builder.adSenseId;
        this.orientation = builder.orientation;
    }

    @Override
    public String getAdSenseId() {
        return adSenseId;
    }

    @Override
    public String getExt() {
        return "";
    }

    @Override
    public int getExpressViewAcceptedWidth() {
        return 0;
    }

    @Override
    public int getExpressViewAcceptedHeight() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    public static class FullScreenRequestBuilder {
        private String adSenseId;
        private int orientation;

        public FullScreenRequestBuilder setAdSenseId(String adSenseId) {
            this.adSenseId = adSenseId;
            return this;
        }

        /**
         * The orientation is stored unchanged with no range check, and it stays 0 if this is never
         * called.
         */
        public FullScreenRequestBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public FullScreenRequestParam build() {
            return new FullScreenRequestParam(this);
        }
    }
}
