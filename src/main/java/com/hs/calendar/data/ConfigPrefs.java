/*
 * Keeps server-delivered app settings in shared preferences and returns them with fallback
 * defaults. applyConfig takes a config object holding a ver string and a data object; it stores
 * ver as the main config version and copies each data field into its own key through the private
 * setters. Most keys are written only by applyConfig, and the public getters can be read at any
 * time, returning their defaults until a value has been written.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.SpUtils;

import org.json.JSONObject;

public class ConfigPrefs {

    // ---- SharedPreferences keys ----
    private static final String mainConfigKey = "lru_key_main_config";
    private static final String shareIconUrlKey = "sp_share_icon_url";
    private static final String signAwardIncenseIdKey = "sp_key_sign_award_incense_id";

    private static final String showFloatShareKey = "sp_show_float_share";
    private static final String splashAdSdkShowKey = "sp_splash_ad_sdk_show";
    private static final String splashAdBackgroundTimeKey = "sp_splash_ad_background_time";
    private static final String userHasPayedKey = "sp_key_user_has_payed";
    private static final String soundCoinEnableKey = "sp_sound_coin_enable";
    private static final String lampShowShareEnableKey = "sp_lamp_show_share_enable";
    private static final String vipNoAdEnableKey = "sp_key_vip_noad_enable";
    private static final String soundNotificationEnableKey = "sp_sound_notification_enable";
    private static final String wishGodTabShowFirstKey = "sp_wish_god_tab_show_first";
    private static final String blessingEnableKey = "sp_key_blessing_enable";
    private static final String advRoundTimeKey = "sp_key_adv_round_time";

    // ---- Defaults ----
    private static final int defaultSplashBackgroundTime = 30;

    // ===== Getters =====

    public static int getSplashAdBackgroundTime(Context context) {
        // Negative stored values fall back to 30, while zero is kept; for example, a stored -1
        // returns 30.
        int t = SpUtils.getInt(context, splashAdBackgroundTimeKey, defaultSplashBackgroundTime);
        return t >= 0 ? t : defaultSplashBackgroundTime;
    }

    public static boolean isVipNoAd(Context context) {
        // True only when VIP ad hiding is on (default true) and the user has paid (default false),
        // so an unpaid user never qualifies.
        return SpUtils.getBoolean(context, vipNoAdEnableKey, true)
                && SpUtils.getBoolean(context, userHasPayedKey, false);
    }

    public static int getAdRoundTime(Context context) {
        return SpUtils.getInt(context, advRoundTimeKey, 5);
    }

    public static String getMainConfig(Context context) {
        // Empty until applyConfig succeeds; the sync sends this value as verConfig.
        return SpUtils.getString(context, mainConfigKey, "");
    }

    public static String getShareIconUrl(Context context) {
        return SpUtils.getString(context, shareIconUrlKey, "");
    }

    public static String getSignAwardIncenseId(Context context) {
        return SpUtils.getString(context, signAwardIncenseIdKey, "16");
    }

    public static boolean isShowFloatShare(Context context) {
        return SpUtils.getBoolean(context, showFloatShareKey, false);
    }

    public static boolean isSoundCoinEnable(Context context) {
        return SpUtils.getBoolean(context, soundCoinEnableKey, false);
    }

    public static boolean isSoundNotificationEnable(Context context) {
        return SpUtils.getBoolean(context, soundNotificationEnableKey, false);
    }

    public static String getWishGodTabShowFirst(Context context) {
        return SpUtils.getString(context, wishGodTabShowFirstKey, "taoism");
    }

    public static boolean isBlessingEnable(Context context) {
        return SpUtils.getBoolean(context, blessingEnableKey, true);
    }

    public static boolean isLampShowShareEnable(Context context) {
        return SpUtils.getBoolean(context, lampShowShareEnableKey, true);
    }

    // ===== Setters =====

    private static void setBlessingEnable(Context context, boolean enable) {
        SpUtils.putBoolean(context, blessingEnableKey, enable);
    }


    public static boolean isSplashAdSdkShow(Context context) {
        return SpUtils.getBoolean(context, splashAdSdkShowKey, false);
    }

    private static void setMainConfig(Context context, String value) {
        SpUtils.putString(context, mainConfigKey, value);
    }

    private static void setLampShowShareEnable(Context context, boolean enable) {
        SpUtils.putBoolean(context, lampShowShareEnableKey, enable);
    }

    private static void setShowFloatShare(Context context, boolean enable) {
        SpUtils.putBoolean(context, showFloatShareKey, enable);
    }

    private static void setShareIconUrl(Context context, String url) {
        SpUtils.putString(context, shareIconUrlKey, url);
    }

    private static void setSoundCoinEnable(Context context, boolean enable) {
        SpUtils.putBoolean(context, soundCoinEnableKey, enable);
    }

    private static void setWishGodTabShowFirst(Context context, String godType) {
        SpUtils.putString(context, wishGodTabShowFirstKey, godType);
    }

    private static void setSplashAdBackgroundTime(Context context, int seconds) {
        // Stored unchecked; getSplashAdBackgroundTime replaces negative values when reading.
        SpUtils.putInt(context, splashAdBackgroundTimeKey, seconds);
    }

    private static void setSoundNotificationEnable(Context context, boolean enable) {
        SpUtils.putBoolean(context, soundNotificationEnableKey, enable);
    }

    private static void setSplashAdSdkShow(Context context, boolean show) {
        SpUtils.putBoolean(context, splashAdSdkShowKey, show);
    }

    private static void setVipNoAdEnable(Context context, boolean enable) {
        SpUtils.putBoolean(context, vipNoAdEnableKey, enable);
    }

    private static void setSignAwardIncenseId(Context context, String id) {
        SpUtils.putString(context, signAwardIncenseIdKey, id);
    }

    private static void setAdRoundTime(Context context, int seconds) {
        // Non-positive values become 5, the same as the getter's default; for example, 0 or -3 is
        // stored as 5.
        SpUtils.putInt(context, advRoundTimeKey, seconds > 0 ? seconds : 5);
    }

    public static void markUserPayed(Context context) {
        // Nothing shown here ever writes false back to this key.
        SpUtils.putBoolean(context, userHasPayedKey, true);
    }

    // ===== Parse & Apply =====

    public static boolean applyConfig(Context context, JSONObject json) {
        // Returns false and writes nothing when context or json is null, when ver is empty, or
        // when data is absent. Keys are overwritten only after all three checks pass.
        if (context == null || json == null) {
            return false;
        }

        String ver = JsonUtils.getString(json, "ver");
        if (TextUtils.isEmpty(ver)) {
            return false;
        }

        JSONObject data = JsonUtils.getJsonObject(json, "data");
        if (data == null) {
            return false;
        }

        // Every field is rewritten from data, so a field missing from data does not keep its old
        // value but takes whatever JsonUtils returns for it; two fields use optBoolean with an
        // explicit false.
        setMainConfig(context, ver);
        setShowFloatShare(context, JsonUtils.optBoolean(data, "showfloatShare", false));
        setShareIconUrl(context, JsonUtils.getString(data, "shareIconUrl"));
        setSoundCoinEnable(context, JsonUtils.getBoolean(data, "soundCoinEnable"));
        setSoundNotificationEnable(context, JsonUtils.getBoolean(data, "soundNotificationEnable"));
        setWishGodTabShowFirst(context, JsonUtils.getString(data, "godTabShowFirst"));
        setLampShowShareEnable(context, JsonUtils.optBoolean(data, "lampShareEnable", false));
        setSplashAdBackgroundTime(context, JsonUtils.getInt(data, "reshowOpenAdTimeout"));
        setSplashAdSdkShow(context, JsonUtils.getBoolean(data, "showSDKOpeningScreenAd"));
        setVipNoAdEnable(context, JsonUtils.getBoolean(data, "vipUserHideInteractiveAd"));
        setSignAwardIncenseId(context, JsonUtils.getString(data, "signAwardIncenseId"));
        setAdRoundTime(context, JsonUtils.getInt(data, "adverRoundTime"));

        return true;
    }

}
