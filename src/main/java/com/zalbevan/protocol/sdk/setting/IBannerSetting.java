/*
 * Banner settings: ad sense id, accepted view size, and colour strings, sizes and a style for
 * title and subtitle text.
 */
package com.zalbevan.protocol.sdk.setting;

public interface IBannerSetting {
    String getAdSenseId();

    int getExpressViewAcceptedWidth();

    int getExpressViewAcceptedHeight();

    String getSubTitleTextColor();

    int getSubTitleTextSize();

    String getTitleTextColor();

    int getTitleTextSize();

    int getTitleTextStyle();
}
