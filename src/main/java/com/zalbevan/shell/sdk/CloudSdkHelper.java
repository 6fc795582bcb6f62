/*
 * Static setters that hand each settings object to the matching SettingBridgeImpl method. Several
 * public names do not describe what they store. setLogEnabled passes its flag to setChargeSetting,
 * setLoadParam stores a LockScreenSetting and setDeepLinkListener a SensitiveSetting.
 * setTrackingListener stores a PushSetting and setActivityListener a SplashPageSetting, so pick
 * the method by its parameter type.
 */
package com.zalbevan.shell.sdk;

import com.zalbevan.shell.SettingBridgeImpl;
import com.zalbevan.shell.sdk.setting.LandingPageSetting;
import com.zalbevan.shell.sdk.setting.LockScreenSetting;
import com.zalbevan.shell.sdk.setting.NativeExpressSetting;
import com.zalbevan.shell.sdk.setting.PushSetting;
import com.zalbevan.shell.sdk.setting.SensitiveSetting;
import com.zalbevan.shell.sdk.setting.SplashPageSetting;

public final class CloudSdkHelper {

    public static void setLogEnabled(boolean logEnabled) {
        // The flag goes into the charge setting slot; nothing here touches logging.
        SettingBridgeImpl.setChargeSetting(logEnabled);
    }


    /*
     * 设置落地页相关信息
     *
     * */
    public static void setExtraConfig(LandingPageSetting setting) {
        SettingBridgeImpl.setLandingPageSetting(setting);
    }

    /**
     * 锁屏设置
     **/
    public static void setLoadParam(LockScreenSetting lockScreenSetting) {
        SettingBridgeImpl.setLockScreenSetting(lockScreenSetting);
    }

    /****
     * 模板广告设置
     */

    public static void setNativeExpressParam(NativeExpressSetting nativeExpressSetting) {
        SettingBridgeImpl.setNativeExpressSetting(nativeExpressSetting);
    }

    /***
     *
     * 敏感函数设置
     *
     **/
    public static void setDeepLinkListener(SensitiveSetting sensitiveSetting) {
        SettingBridgeImpl.setSensitiveSetting(sensitiveSetting);
    }

    /****
     * 推送设置
     *
     **/

    public static void setTrackingListener(PushSetting pushSetting) {
        SettingBridgeImpl.setPushSetting(pushSetting);
    }

    /**
     * 开屏信息设置
     *
     **/

    public static void setActivityListener(SplashPageSetting splashPageSetting) {
        SettingBridgeImpl.setSplashPageSetting(splashPageSetting);
    }

    /**
     * The private constructor leaves only the static setters usable.
     */
    private CloudSdkHelper() {
    }

}
