/*
 * Settings for native express ads: ad sense id, accepted view size, flip interval with flip text
 * colour and size, title and subtitle styling, and four switches for auto request, dark mode,
 * no-picture mode and the close button.
 */
package com.zalbevan.protocol.sdk.setting;

public interface INativeExpressSetting {
    String getAdSenseId();

    int getExpressViewAcceptedWidth();

    int getExpressViewAcceptedHeight();

    long getFlipInterval();

    String getFlipTextColor();

    int getFlipTextSize();

    String getSubTitleTextColor();

    int getSubTitleTextSize();

    String getTitleTextColor();

    int getTitleTextSize();

    int getTitleTextStyle();

    boolean isAutoRequest();

    boolean isDarkMode();

    boolean isNoPicMode();

    boolean isShowClose();
}
