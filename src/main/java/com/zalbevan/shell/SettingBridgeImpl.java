/*
 * Holds the SDK's setting objects in static fields that host code fills through static setters and
 * reads back through the ISettingBridge getters. Because the fields are static, every instance of
 * the bridge returns the same values, and a later setter call replaces the earlier object. Each
 * getter returns null until its setter has been called. The charge setting is not passed in but
 * built from a boolean as a lock-screen setting.
 */
package com.zalbevan.shell;

import com.zalbevan.protocol.sdk.setting.ILandingPageSetting;
import com.zalbevan.protocol.sdk.setting.ILockScreenSetting;
import com.zalbevan.protocol.sdk.setting.INativeExpressSetting;
import com.zalbevan.protocol.sdk.setting.IPushSetting;
import com.zalbevan.protocol.sdk.setting.ISensitiveSetting;
import com.zalbevan.protocol.sdk.setting.ISettingBridge;
import com.zalbevan.protocol.sdk.setting.ISplashPageSetting;
import com.zalbevan.shell.sdk.setting.LandingPageSetting;
import com.zalbevan.shell.sdk.setting.LockScreenSetting;
import com.zalbevan.shell.sdk.setting.NativeExpressSetting;
import com.zalbevan.shell.sdk.setting.PushSetting;
import com.zalbevan.shell.sdk.setting.SensitiveSetting;
import com.zalbevan.shell.sdk.setting.SplashPageSetting;

public class SettingBridgeImpl implements ISettingBridge {

    /**
     * There are no defaults, so a null here is returned as-is to whoever calls the matching
     * getter.
     */
    private static LandingPageSetting landingPageSetting;
    private static LockScreenSetting lockScreenSetting;
    private static NativeExpressSetting nativeExpressSetting;
    private static PushSetting pushSetting;
    private static SplashPageSetting splashPageSetting;
    private static SensitiveSetting sensitiveSetting;
    /**
     * Reuses the lock-screen setting type; only its switch state is set, and only from
     * setChargeSetting.
     */
    private static LockScreenSetting chargeSetting;

    public static void setLandingPageSetting(LandingPageSetting landingPageSetting) {
        SettingBridgeImpl.landingPageSetting = landingPageSetting;
    }

    public static void setLockScreenSetting(LockScreenSetting lockScreenSetting) {
        SettingBridgeImpl.lockScreenSetting = lockScreenSetting;
    }

    public static void setNativeExpressSetting(NativeExpressSetting nativeExpressSetting) {
        SettingBridgeImpl.nativeExpressSetting = nativeExpressSetting;
    }

    public static void setPushSetting(PushSetting pushSetting) {
        SettingBridgeImpl.pushSetting = pushSetting;
    }

    public static void setSplashPageSetting(SplashPageSetting splashPageSetting) {
        SettingBridgeImpl.splashPageSetting = splashPageSetting;
    }

    public static void setSensitiveSetting(SensitiveSetting sensitiveSetting) {
        SettingBridgeImpl.sensitiveSetting = sensitiveSetting;
    }

    // Switch state 1 when charging is enabled, 2 otherwise.
    public static void setChargeSetting(boolean isOpenCharge) {
        // For example, setChargeSetting(false) builds a setting whose lock-screen switch state is
        // 2. Each call builds a new object that replaces the previous one.
        chargeSetting = new LockScreenSetting.LockScreenSettingBuilder().setLockScreenSwitchState(isOpenCharge ? 1 : 2)
                .build();
    }


    @Override
    public ILockScreenSetting getChargeSetting() {
        // Null until setChargeSetting has been called at least once.
        return chargeSetting;
    }

    @Override
    public ILandingPageSetting getLandingPageSetting() {
        return landingPageSetting;
    }

    @Override
    public ILockScreenSetting getLockScreenSetting() {
        return lockScreenSetting;
    }

    @Override
    public INativeExpressSetting getNativeExpressSetting() {
        return nativeExpressSetting;
    }

    @Override
    public IPushSetting getPushSetting() {
        return pushSetting;
    }

    @Override
    public ISensitiveSetting getSensitiveSetting() {
        return sensitiveSetting;
    }

    @Override
    public ISplashPageSetting getSplashPageSetting() {
        return splashPageSetting;
    }
}
