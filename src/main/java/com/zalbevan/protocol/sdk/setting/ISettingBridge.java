/*
 * Hands out every settings group: charge, landing page, lock screen, native express, push,
 * sensitive and splash page; charge and lock screen share the ILockScreenSetting type.
 */
package com.zalbevan.protocol.sdk.setting;

public interface ISettingBridge {
    ILockScreenSetting getChargeSetting();

    ILandingPageSetting getLandingPageSetting();

    ILockScreenSetting getLockScreenSetting();

    INativeExpressSetting getNativeExpressSetting();

    IPushSetting getPushSetting();

    ISensitiveSetting getSensitiveSetting();

    ISplashPageSetting getSplashPageSetting();
}
