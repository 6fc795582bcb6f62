/*
 * Saves values from a server config JSON into preferences and offers getters that fall back to
 * defaults when nothing is stored. saveConfig needs a non-empty "ver" and a "data" object, and
 * writes nothing if either is missing. Once those pass, it writes the version and every field
 * regardless of whether the field exists, so a field left out of data overwrites the earlier value
 * with whatever JsonUtils returns for a missing key. Getter defaults apply only before the first
 * save; for example isLampShareEnabled reads true at first, but saveConfig writes false when
 * lampShareEnable is absent.
 */
package com.bellerio.data;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.utils.JsonUtils;
import com.bellerio.utils.PreferenceUtils;

import org.json.JSONObject;

/**
 * 本地保存的各种配置项，主要用于功能显隐等
 */
public class AppConfigStore {
    /**
     * 开屏广告后台超时时长的默认值
     */
    private final static int DEFAULT_BACKGROUND_TIME = 30;
    /**
     * 广告轮播时间间隔，默认为5
     */
    private static final String ADV_ROUND_TIME_KEY = "sp_key_adv_round_time";
    /**
     * 存储主配置版本号
     */
    private static final String MAIN_CONFIG_KEY = "lru_key_main_config";
    /**
     * 存储分享Icon
     */
    private static final String SHARE_ICON_URL_KEY = "sp_share_icon_url";
    /**
     * 是否启用soundCoin
     */
    private static final String SOUND_COIN_ENABLE_KEY = "sp_sound_coin_enable";
    /**
     * 动态显示问神tab时，优先展示哪一个：
     */
    private static final String WISH_GOD_TAB_KEY = "sp_wish_god_tab_show_first";
    /**
     * 是否支持lamp分享
     */
    private static final String LAMP_SHARE_ENABLE_KEY = "sp_lamp_show_share_enable";
    /**
     * App退到后台超过该时长后，回到前台时重新展示开屏广告
     */
    private static final String SPLASH_BACKGROUND_TIME_KEY = "sp_splash_ad_background_time";
    /**
     * 是否支持开屏广告SDK广告展示
     */
    private static final String SPLASH_SDK_SHOW_KEY = "sp_splash_ad_sdk_show";

    /**
     * 解析配置项
     */
    public static boolean saveConfig(Context context, JSONObject jsonObject) {
        // Returns false with nothing written if the context or JSON is null.
        if (context == null || jsonObject == null) {
            return false;
        }
        // Both checks run before any write, so a rejected config leaves every stored value as it
        // was.
        String ver = JsonUtils.getString(jsonObject, "ver");
        if (TextUtils.isEmpty(ver)) {
            return false;
        }
        JSONObject dataObject = JsonUtils.getJSONObject(jsonObject, "data");
        if (dataObject == null) {
            return false;
        }
        // 保存主配置版本号
        saveMainConfig(context, ver);
        // 分享Icon
        String shareIconUrl = JsonUtils.getString(dataObject, "shareIconUrl");
        // The value from JsonUtils.getString is stored as is, so a missing URL overwrites the
        // earlier one.
        saveShareIconUrl(context, shareIconUrl);
        // 是否启用soundCoin
        boolean soundCoinEnable = JsonUtils.getBoolean(dataObject, "soundCoinEnable");
        saveSoundCoinEnabled(context, soundCoinEnable);
        // 动态显示问神tab时，优先展示哪一个
        String godTabShowFirst = JsonUtils.getString(dataObject, "godTabShowFirst");
        saveWishGodTab(context, godTabShowFirst);
        // 是否支持lamp分享
        boolean lampShareEnable = JsonUtils.optBoolean(dataObject, "lampShareEnable", false);
        saveLampShareEnabled(context, lampShareEnable);
        // App从后台切换回来后，重新展示开屏广告的超时时长
        int reshowOpenAdTimeout = JsonUtils.getInt(dataObject, "reshowOpenAdTimeout");
        // Stored even when negative; getSplashBackgroundTime swaps in the default on read, while 0
        // is kept as 0.
        saveSplashBackgroundTime(context, reshowOpenAdTimeout);
        // 是否支持开屏广告SDK广告展示
        boolean sdkOpeningScreenShow = JsonUtils.getBoolean(dataObject, "showSDKOpeningScreenAd");
        saveSplashSdkShow(context, sdkOpeningScreenShow);
        // 广告轮播时间间隔
        int roundTime = JsonUtils.getInt(dataObject, "adverRoundTime");
        // Zero or negative values are replaced with 5 at save time inside saveAdvRoundTime.
        saveAdvRoundTime(context, roundTime);
        return true;
    }

    /**
     * 缓存广告轮播时间间隔
     */
    private static void saveAdvRoundTime(Context context, int time) {
        // For example, 0 and -3 are stored as 5, and 8 stays 8.
        int validTime = time > 0 ? time : 5;
        PreferenceUtils.putInt(context, ADV_ROUND_TIME_KEY, validTime);
    }

    /**
     * 存储是否支持lamp分享
     */
    private static void saveLampShareEnabled(Context context, boolean enabled) {
        PreferenceUtils.putBoolean(context, LAMP_SHARE_ENABLE_KEY, enabled);
    }

    /**
     * 缓存开屏广告的后台超时时长
     */
    private static void saveSplashBackgroundTime(Context context, int time) {
        PreferenceUtils.putInt(context, SPLASH_BACKGROUND_TIME_KEY, time);
    }

    /**
     * 存储是否支持开屏广告SDK广告展示
     */
    private static void saveSplashSdkShow(Context context, boolean show) {
        PreferenceUtils.putBoolean(context, SPLASH_SDK_SHOW_KEY, show);
    }

    /**
     * saveConfig passes the config version here, so getMainConfig returns that version, or ""
     * before any successful save.
     */
    private static void saveMainConfig(Context context, String json) {
        PreferenceUtils.putString(context, MAIN_CONFIG_KEY, json);
    }

    public static String getMainConfig(Context context) {
        return PreferenceUtils.getString(context, MAIN_CONFIG_KEY, "");
    }

    /**
     * 存储分享Icon
     */
    private static void saveShareIconUrl(Context context, String json) {
        PreferenceUtils.putString(context, SHARE_ICON_URL_KEY, json);
    }

    public static String getShareIconUrl(Context context) {
        return PreferenceUtils.getString(context, SHARE_ICON_URL_KEY, "");
    }

    /**
     * 缓存是否启用soundCoin
     */
    private static void saveSoundCoinEnabled(Context context, boolean enabled) {
        PreferenceUtils.putBoolean(context, SOUND_COIN_ENABLE_KEY, enabled);
    }

    public static boolean isSoundCoinEnabled(Context context) {
        return PreferenceUtils.getBoolean(context, SOUND_COIN_ENABLE_KEY, false);
    }

    /**
     * 缓存问神里优先展示的tab
     */
    private static void saveWishGodTab(Context context, String god) {
        PreferenceUtils.putString(context, WISH_GOD_TAB_KEY, god);
    }

    public static String getWishGodTab(Context context) {
        // "taoism" applies only while the key has never been written; after saveConfig runs, the
        // stored string is returned even if empty.
        return PreferenceUtils.getString(context, WISH_GOD_TAB_KEY, "taoism");
    }

    /**
     * 获取开屏广告的后台超时时长，负值时取默认值
     */
    public static int getSplashBackgroundTime(Context context) {
        // A stored -1 reads as 30, a stored 0 reads as 0, and nothing stored reads as 30.
        int time = PreferenceUtils.getInt(context, SPLASH_BACKGROUND_TIME_KEY, DEFAULT_BACKGROUND_TIME);
        return time >= 0 ? time : DEFAULT_BACKGROUND_TIME;
    }

    public static boolean isLampShareEnabled(Context context) {
        // Reads true until saveConfig first writes this key.
        return PreferenceUtils.getBoolean(context, LAMP_SHARE_ENABLE_KEY, true);
    }

    public static boolean isSplashSdkShow(Context context) {
        return PreferenceUtils.getBoolean(context, SPLASH_SDK_SHOW_KEY, false);
    }

    public static int getAdvRoundTime(Context context) {
        // The default of 5 matches the value saveAdvRoundTime substitutes for zero or negative
        // input.
        return PreferenceUtils.getInt(context, ADV_ROUND_TIME_KEY, 5);
    }
}
