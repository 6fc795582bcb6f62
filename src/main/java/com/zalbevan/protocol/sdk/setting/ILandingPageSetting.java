/*
 * Landing page look: progress bar, title bar and title colours as strings, and the title bar
 * height.
 */
package com.zalbevan.protocol.sdk.setting;

public interface ILandingPageSetting {
    String getLoadingProgressBarColor();

    String getTitleBarBackgroundColor();

    int getTitleBarHeight();

    String getTitleColor();
}
