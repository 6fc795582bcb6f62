/*
 * Holds title and subtitle styling plus dark and no-picture flags for feed ads, and is filled
 * through its nested Builder. Each Builder setter stores one value and returns the same builder,
 * so calls chain. build() copies every builder field into a new config through the private
 * constructor. Values that are never set keep Java defaults: null colors, zero sizes and style,
 * and false flags.
 */
package com.we.protocal.express;

@Deprecated
public class FeedExpressAdConfig {
    public static final int TEXT_BOLD = 1;
    public String titleColor;
    public int titleSize;
    public int titleTextStyle;
    public String subTitleColor;
    public int subTitleSize;
    public boolean darkMode;
    public boolean noPicMode;

    public String getSubTitleColor() {
        return subTitleColor;
    }

    public int getSubTitleSize() {
        return subTitleSize;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getTitleTextStyle() {
        return titleTextStyle;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public boolean isNoPicMode() {
        return noPicMode;
    }

    /**
     * Copies field by field, so changing the builder after build() leaves this instance as it was;
     * its public fields can still be reassigned directly.
     */
    private FeedExpressAdConfig(Builder builder) {
        this.titleColor = builder.titleColor;
        this.titleSize = builder.titleSize;
        this.titleTextStyle = builder.titleTextStyle;
        this.subTitleColor = builder.subTitleColor;
        this.subTitleSize = builder.subTitleSize;
        this.darkMode = builder.darkMode;
        this.noPicMode = builder.noPicMode;
    }

    /**
     * Performs no checks, so null colors or negative sizes pass through unchanged.
     */
    public static final class Builder {
        public String titleColor;
        public int titleSize;
        public int titleTextStyle;
        public String subTitleColor;
        public int subTitleSize;
        public boolean darkMode;
        public boolean noPicMode;

        public Builder setSubTitleColor(String subTitleColor) {
            this.subTitleColor = subTitleColor;
            return this;
        }

        public Builder setSubTitleSize(int subTitleSize) {
            this.subTitleSize = subTitleSize;
            return this;
        }

        public Builder setTitleColor(String titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleTextStyle(int titleTextStyle) {
            this.titleTextStyle = titleTextStyle;
            return this;
        }

        public Builder setDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public Builder setNoPicMode(boolean noPicMode) {
            this.noPicMode = noPicMode;
            return this;
        }

        /**
         * Can be called repeatedly; each call yields a separate config holding the builder's
         * values at that moment.
         */
        public FeedExpressAdConfig build() {
            return new FeedExpressAdConfig(this);
        }
    }
}
