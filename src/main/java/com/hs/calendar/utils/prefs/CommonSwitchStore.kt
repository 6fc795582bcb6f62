/*
 * Keeps server-supplied switches and interstitial-ad settings in the single key-value store named
 * by PREFERENCES_COMMON_SWITCH, and exposes typed getters that fall back to local defaults.
 * saveCommonSwitch writes the server response: it converts request intervals from seconds to
 * milliseconds as it writes them, while the ad delay and hot-start values stay in seconds and are
 * converted when read. Two parallel key sets serve the general interstitial and the Huang Li
 * interstitial. Each set also holds a per-day load count packed with a timestamp, plus a running
 * total; the record methods update these and the reset methods zero them.
 */
package com.hs.calendar.utils.prefs

import com.google.gson.reflect.TypeToken
import com.hs.calendar.http.entity.CommonSwitch
import com.hs.calendar.utils.CalendarUtils
import com.rj.util.GsonUtils
import com.rj.util.KvStorage

object CommonSwitchStore {
    /**
     * Every getter, setter and counter here reads and writes under this one store name.
     */
    private const val PREFERENCES_COMMON_SWITCH = "preferences_common_switch"

    private const val KEY_SWITCH_SHARE_H5 = "key_switch_share_h5"
    private const val KEY_GROWTH_REQUEST_INTERVAL = "key_growth_request_interval"
    private const val KEY_FIRST_INCENSE_REQUEST_INTERVAL = "key_first_incense_request_interval"
    private const val KEY_BLESS_TAB_REQUEST_INTERVAL = "key_bless_tab_request_interval"
    private const val KEY_SWITCH_H5_SHARE_PIC_ONLY = "key_switch_h5_share_pic_only"
    private const val KEY_TASK_CENTER_REQUEST_INTERVAL = "key_task_center_request_interval"
    private const val KEY_CAN_TRAFFIC_DIRECT_DOWNLOAD = "key_can_traffic_direct_download"
    private const val KEY_AD_INTERSTITIAL_TOTAL_SHOW_TIMES_DAILY = "key_ad_interstitial_total_show_times_daily"
    private const val KEY_AD_INTERSTITIAL_HOTSTART_SHOW_INTERVAL = "key_ad_interstitial_hotstart_show_interval"
    private const val KEY_AD_INTERSTITIAL_NOT_SHOW_TIMES_FROM_INSTALL = "key_ad_interstitial_not_show_times_from_install"
    private const val KEY_AD_INTERSTITIAL_DELAY_SHOW_TIME = "key_ad_interstitial_delay_show_time"
    private const val KEY_AD_INTERSTITIAL_PARTNER_NOT_SHOW_TIMES_DAILY = "key_ad_interstitial_partner_not_show_times_daily"
    private const val KEY_AD_INTERSTITIAL_PARTNER_TYPE = "key_ad_interstitial_partner_type"
    private const val KEY_AD_INTERSTITIAL_TODAY_LOAD_TIMES = "key_ad_interstitial_today_load_times"
    private const val KEY_AD_INTERSTITIAL_LOAD_TOTAL = "key_ad_interstitial_load_total"
    private const val KEY_USER_LOGOFF_PAGE_URL = "key_user_logoff_page_url"
    private const val KEY_HOME_PAGE_URL = "key_home_page_url"
    private const val KEY_HUANG_LI_AD_INTERSTITIAL_DELAY_SHOW_TIME = "key_huang_li_ad_interstitial_delay_show_time"
    private const val KEY_AD_INTERSTITIAL_VER = "key_ad_interstitial_ver"
    private const val KEY_USER_MOTTO_MODE = "key_user_motto_mode"
    private const val KEY_LAMP_WEB_URLS = "key_lamp_web_urls"
    private const val KEY_HUANG_LI_AD_INTERSTITIAL_VER = "key_huang_li_ad_interstitial_ver"
    private const val KEY_HUANG_LI_AD_INTERSTITIAL_TOTAL_SHOW_TIMES_DAILY =
        "key_huang_li_ad_interstitial_total_show_times_daily"
    private const val KEY_HUANG_LI_AD_INTERSTITIAL_PARTNER_NOT_SHOW_TIMES_DAILY =
        "key_huang_li_ad_interstitial_partner_not_show_times_daily"
    private const val KEY_HUANG_LI_AD_INTERSTITIAL_NOT_SHOW_TIMES_FROM_INSTALL =
        "key_huang_li_ad_interstitial_not_show_times_from_install"
    private const val KEY_HUANG_LI_AD_INTERSTITIAL_PARTNER_TYPE = "key_huang_li_ad_interstitial_partner_type"
    private const val KEY_HUANG_LI_AD_INTERSTITIAL_TODAY_LOAD_TIMES = "key_huang_li_ad_interstitial_today_load_times"
    private const val KEY_HUANG_LI_AD_INTERSTITIAL_LOAD_TOTAL = "key_huang_li_ad_interstitial_load_total"

    /**
     * These are fallbacks in milliseconds, used until saveCommonSwitch stores a positive server
     * value; for example 10 * 60 * 1000 = 600000 ms.
     */
    private const val BLESS_TAB_REQUEST_INTERVAL = 10 * 60 * 1000L // 10分钟
    private const val FIRST_INCENSE_REQUEST_INTERVAL = 30 * 1000L // 30秒
    private const val GROWTH_REQUEST_INTERVAL = 30 * 1000L // 30秒
    private const val TASK_CENTER_REQUEST_INTERVAL = 15 * 1000L // 15秒

    /**
     * The -1 default makes an unset key read as false; only a stored 1 enables sharing, and 0 or
     * any other value disables it.
     */
    fun isShareH5Enabled(): Boolean = KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_SWITCH_SHARE_H5, -1) == 1

    /**
     * The stored value is already in milliseconds because saveCommonSwitch multiplies the server
     * seconds by 1000, so no conversion happens here.
     */
    fun getGrowthRequestInterval(): Long =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_GROWTH_REQUEST_INTERVAL, GROWTH_REQUEST_INTERVAL)

    fun getFirstIncenseRequestInterval(): Long =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_FIRST_INCENSE_REQUEST_INTERVAL, FIRST_INCENSE_REQUEST_INTERVAL)

    fun getBlessTabRequestInterval(): Long =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_BLESS_TAB_REQUEST_INTERVAL, BLESS_TAB_REQUEST_INTERVAL)

    fun isShareH5PicOnly(): Boolean = KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_SWITCH_H5_SHARE_PIC_ONLY, -1) == 1

    fun getTaskCenterRequestInterval(): Long =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_TASK_CENTER_REQUEST_INTERVAL, TASK_CENTER_REQUEST_INTERVAL)

    /**
     * The default is 1, so direct download is allowed until a value is stored.
     */
    fun isCanTrafficDirectDownload(): Boolean =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_CAN_TRAFFIC_DIRECT_DOWNLOAD, 1) == 1

    fun getAdInterstitialTotalShowTimesDaily(): Int =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_AD_INTERSTITIAL_TOTAL_SHOW_TIMES_DAILY, 0)

    /**
     * This is stored in seconds and converted here: the default 600 gives 600000 ms, and a stored
     * 300 gives 300000 ms.
     */
    fun getAdInterstitialHotStartShowInterval(): Long =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_AD_INTERSTITIAL_HOTSTART_SHOW_INTERVAL, 600) * 1000L

    fun getAdInterstitialNotShowTimesFromInstall(): Int =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_AD_INTERSTITIAL_NOT_SHOW_TIMES_FROM_INSTALL, 0)

    /**
     * This is seconds converted to milliseconds; the 0 default means no delay.
     */
    fun getAdInterstitialDelayShowTime(): Long =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_AD_INTERSTITIAL_DELAY_SHOW_TIME, 0) * 1000L

    fun getAdInterstitialPartnerNotShowTimesDaily(): Int =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_AD_INTERSTITIAL_PARTNER_NOT_SHOW_TIMES_DAILY, 0)

    fun getAdInterstitialPartnerType(): Int = KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_AD_INTERSTITIAL_PARTNER_TYPE, 0)

    /**
     * The key holds the packed Long written by recordAdInterstitialLoad rather than a plain Int,
     * so it is read through readCount.
     */
    fun getAdInterstitialTodayLoadTimes(): Int = readCount(PREFERENCES_COMMON_SWITCH, KEY_AD_INTERSTITIAL_TODAY_LOAD_TIMES)

    /**
     * A running count that each recordAdInterstitialLoad call raises by one and
     * resetAdInterstitialLoadCount sets back to 0.
     */
    fun getAdInterstitialLoadTotal(): Long = KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_AD_INTERSTITIAL_LOAD_TOTAL, 0L)

    /**
     * No switch response carries a home page, so this stays empty.
     */
    fun getHomePageUrl(): String? = KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_HOME_PAGE_URL, "")

    /**
     * This is written only when a response carries a non-null userLogoffUrl, so it stays empty
     * until then and keeps its last value afterwards.
     */
    fun getUserLogoffPageUrl(): String? = KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_USER_LOGOFF_PAGE_URL, "")

    fun getHuangLiAdInterstitialDelayShowTime(): Long =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_HUANG_LI_AD_INTERSTITIAL_DELAY_SHOW_TIME, 0) * 1000L

    /**
     * Reads "0" until setAdInterstitialVer has stored something.
     */
    fun getAdInterstitialVer(): String = KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_AD_INTERSTITIAL_VER, "0")

    fun isUserMottoMode(): Boolean = KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_USER_MOTTO_MODE, true)

    /**
     * Zeroes the packed daily counter and the running total through one store handle; if getStore
     * returns null, nothing is written.
     */
    fun resetAdInterstitialLoadCount() {
        KvStorage.getStore(PREFERENCES_COMMON_SWITCH)?.let {
            KvStorage.writeValue(it, KEY_AD_INTERSTITIAL_TODAY_LOAD_TIMES, 0L)
            KvStorage.writeValue(it, KEY_AD_INTERSTITIAL_LOAD_TOTAL, 0L)
        }
    }

    /**
     * This is the Huang Li counterpart of the general interstitial settings; the Huang Li set has
     * no hot-start interval key.
     */
    fun getHuangLiAdInterstitialTotalShowTimesDaily(): Int =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_HUANG_LI_AD_INTERSTITIAL_TOTAL_SHOW_TIMES_DAILY, 0)

    fun getHuangLiAdInterstitialPartnerNotShowTimesDaily(): Int =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_HUANG_LI_AD_INTERSTITIAL_PARTNER_NOT_SHOW_TIMES_DAILY, 0)

    fun getHuangLiAdInterstitialNotShowTimesFromInstall(): Int =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_HUANG_LI_AD_INTERSTITIAL_NOT_SHOW_TIMES_FROM_INSTALL, 0)

    fun getHuangLiAdInterstitialPartnerType(): Int =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_HUANG_LI_AD_INTERSTITIAL_PARTNER_TYPE, 0)

    fun getHuangLiAdInterstitialTodayLoadTimes(): Int = readCount(PREFERENCES_COMMON_SWITCH, KEY_HUANG_LI_AD_INTERSTITIAL_TODAY_LOAD_TIMES)

    fun getHuangLiAdInterstitialLoadTotal(): Long =
        KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_HUANG_LI_AD_INTERSTITIAL_LOAD_TOTAL, 0L)

    fun resetHuangLiAdInterstitialLoadCount() {
        KvStorage.getStore(PREFERENCES_COMMON_SWITCH)?.let {
            KvStorage.writeValue(it, KEY_HUANG_LI_AD_INTERSTITIAL_TODAY_LOAD_TIMES, 0L)
            KvStorage.writeValue(it, KEY_HUANG_LI_AD_INTERSTITIAL_LOAD_TOTAL, 0L)
        }
    }

    fun setAdInterstitialVer(ver: String?) {
        KvStorage.getStore(PREFERENCES_COMMON_SWITCH)?.let {
            KvStorage.writeValue(it, KEY_AD_INTERSTITIAL_VER, ver)
        }
    }

    fun setHuangLiAdInterstitialVer(ver: String?) {
        KvStorage.getStore(PREFERENCES_COMMON_SWITCH)?.let {
            KvStorage.writeValue(it, KEY_HUANG_LI_AD_INTERSTITIAL_VER, ver)
        }
    }

    fun getHuangLiAdInterstitialVer(): String = KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_HUANG_LI_AD_INTERSTITIAL_VER, "0")


    /**
     * The stored daily count goes up by one when its timestamp falls on the same day as now, and
     * otherwise restarts at 1; the timestamp is always rewritten to now. For example, a stored (2,
     * yesterday 23:00) read at today 08:00 becomes (1, now), while (2, today 07:00) becomes (3,
     * now).
     */
    fun recordAdInterstitialLoad() {
        KvStorage.getStore(PREFERENCES_COMMON_SWITCH)?.let { mmkv ->

            // 读取当天的加载次数
            val (times, time) = unpack(KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_AD_INTERSTITIAL_TODAY_LOAD_TIMES, 0L))
            val currentTimeMillis = System.currentTimeMillis()

            // Only a positive timestamp is compared by day, so a zero one restarts the count at 1.
            val newTimes = if (time > 0 && CalendarUtils.isSameDay(currentTimeMillis, time)) times + 1 else 1
            KvStorage.writeValue(mmkv, KEY_AD_INTERSTITIAL_TODAY_LOAD_TIMES, pack(newTimes, currentTimeMillis))
            // The total is kept under a separate key and is not packed, so it keeps growing across
            // days until a reset.
            KvStorage.writeValue(mmkv, KEY_AD_INTERSTITIAL_LOAD_TOTAL, getAdInterstitialLoadTotal() + 1)
        }
    }

    /**
     * This mirrors recordAdInterstitialLoad but uses the Huang Li keys and total.
     */
    fun recordHuangLiAdInterstitialLoad() {
        KvStorage.getStore(PREFERENCES_COMMON_SWITCH)?.let { mmkv ->
            // 读取当天的加载次数
            val (times, time) = unpack(KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_HUANG_LI_AD_INTERSTITIAL_TODAY_LOAD_TIMES, 0L))
            val currentTimeMillis = System.currentTimeMillis()

            val newTimes = if (time > 0 && CalendarUtils.isSameDay(currentTimeMillis, time)) times + 1 else 1
            KvStorage.writeValue(mmkv, KEY_HUANG_LI_AD_INTERSTITIAL_TODAY_LOAD_TIMES, pack(newTimes, currentTimeMillis))
            KvStorage.writeValue(mmkv, KEY_HUANG_LI_AD_INTERSTITIAL_LOAD_TOTAL, getHuangLiAdInterstitialLoadTotal() + 1)
        }
    }

    fun setUserMottoMode(key: Boolean) {
        KvStorage.getStore(PREFERENCES_COMMON_SWITCH)?.let {
            KvStorage.writeValue(it, KEY_USER_MOTTO_MODE, key)
        }
    }

    /**
     * Returns true when the URL contains any entry of the stored JSON list as a substring, not
     * only as a prefix or an exact match.
     */
    fun isLampWebUrl(webUrl: String?): Boolean {
        // A null or blank URL never matches, whatever the list holds.
        if (webUrl.isNullOrBlank()) return false
        // The list is parsed again from its stored JSON on every call; a null parse result skips
        // the loop, so the method returns false.
        GsonUtils.fromJsonType<List<String?>?>(
            KvStorage.getValue(PREFERENCES_COMMON_SWITCH, KEY_LAMP_WEB_URLS, ""), object : TypeToken<List<String?>>() {}.type
        )?.forEach {
            // Null entries in the parsed list are skipped, not treated as matches.
            if (it != null && webUrl.contains(it)) return true
        }
        return false
    }

    /**
     * Copies one server response into the store. Switch values and the lamp list are overwritten
     * on every call, while intervals, ad blocks, the download flag and the logoff URL are written
     * only under the conditions below.
     */
    fun saveCommonSwitch(cs: CommonSwitch?) {
        // A null response leaves every stored value and default untouched.
        if (cs == null) return
        KvStorage.getStore(PREFERENCES_COMMON_SWITCH)?.let {
            // These switch values are stored as received, so the getters' rule that only a stored
            // 1 enables them applies to whatever the server sends.
            KvStorage.writeValue(it, KEY_SWITCH_SHARE_H5, cs.webShareSwitch)
            // Intervals arrive in seconds and are stored in milliseconds; for example 60 is stored
            // as 60000. A value of 0 or less is skipped, so the previous value or the default
            // stays in effect.
            if (cs.growthReqInterval > 0) KvStorage.writeValue(it, KEY_GROWTH_REQUEST_INTERVAL, cs.growthReqInterval * 1000L)
            if (cs.prayTabReqInterval > 0) KvStorage.writeValue(it, KEY_BLESS_TAB_REQUEST_INTERVAL, cs.prayTabReqInterval * 1000L)
            if (cs.firstIncenseReqInterval > 0) KvStorage.writeValue(it, KEY_FIRST_INCENSE_REQUEST_INTERVAL, cs.firstIncenseReqInterval * 1000L)
            KvStorage.writeValue(it, KEY_SWITCH_H5_SHARE_PIC_ONLY, cs.onlySharePicSwitch)
            if (cs.taskCenterReqInterval > 0) KvStorage.writeValue(it, KEY_TASK_CENTER_REQUEST_INTERVAL, cs.taskCenterReqInterval * 1000L)
            // The lamp list is stored as JSON so that isLampWebUrl can parse it back as a list of
            // strings.
            KvStorage.writeValue(it, KEY_LAMP_WEB_URLS, GsonUtils.toJson(cs.lampWebUrls))
            // This block runs only when both adInterstitial and its data are non-null. Values are
            // copied as received, so delay and hot-start stay in seconds until their getters
            // multiply by 1000.
            cs.adInterstitial?.data?.let { data ->
                KvStorage.writeValue(it, KEY_AD_INTERSTITIAL_TOTAL_SHOW_TIMES_DAILY, data.totalShowTimesDaily)
                KvStorage.writeValue(it, KEY_AD_INTERSTITIAL_HOTSTART_SHOW_INTERVAL, data.hotStartShowInterval)
                KvStorage.writeValue(it, KEY_AD_INTERSTITIAL_DELAY_SHOW_TIME, data.delayShowTime)
                KvStorage.writeValue(it, KEY_AD_INTERSTITIAL_NOT_SHOW_TIMES_FROM_INSTALL, data.notShowTimesFromInstall)
                KvStorage.writeValue(it, KEY_AD_INTERSTITIAL_PARTNER_NOT_SHOW_TIMES_DAILY, data.partnerNotShowTimesDaily)
                KvStorage.writeValue(it, KEY_AD_INTERSTITIAL_PARTNER_TYPE, data.partnerType)
            }
            // Unlike the general block, this one writes no version and no hot-start interval.
            cs.adHuangLiInterstitial?.data?.let { data ->
                KvStorage.writeValue(it, KEY_HUANG_LI_AD_INTERSTITIAL_TOTAL_SHOW_TIMES_DAILY, data.totalShowTimesDaily)
                KvStorage.writeValue(it, KEY_HUANG_LI_AD_INTERSTITIAL_DELAY_SHOW_TIME, data.delayShowTime)
                KvStorage.writeValue(it, KEY_HUANG_LI_AD_INTERSTITIAL_NOT_SHOW_TIMES_FROM_INSTALL, data.notShowTimesFromInstall)
                KvStorage.writeValue(it, KEY_HUANG_LI_AD_INTERSTITIAL_PARTNER_NOT_SHOW_TIMES_DAILY, data.partnerNotShowTimesDaily)
                KvStorage.writeValue(it, KEY_HUANG_LI_AD_INTERSTITIAL_PARTNER_TYPE, data.partnerType)
            }
            // The download flag is written only when isFlag accepts the value; otherwise the last
            // stored value, or the default 1, stays in effect.
            if (isFlag(cs.canTrafficDirectDownload)) KvStorage.writeValue(it, KEY_CAN_TRAFFIC_DIRECT_DOWNLOAD, cs.canTrafficDirectDownload)
            cs.userLogoffUrl?.let { url -> KvStorage.writeValue(it, KEY_USER_LOGOFF_PAGE_URL, url) }
        }
    }
}
