/*
 * Stores the server's CommonSwitch configuration in one key-value store and reads it back through
 * typed getters that have local defaults. saveCommonSwitch is the only writer of the server
 * values. It converts intervals given in seconds to milliseconds and skips absent or non-positive
 * parts, so a partial update keeps the earlier values. Alongside the configuration, the object
 * keeps local counters: interstitial loads on three pages, and exit-dialog custom ad shows. Each
 * daily counter is packed with its last timestamp by PackedCounter and restarts when the calendar
 * day changes. shouldShowExitConfirmCustomAd combines the server's daily cap, the local show count
 * and the cached ad to decide whether the exit dialog shows its ad.
 */
package com.bellerio.utils.preferences

import com.bellerio.home.CacheStore
import com.bellerio.http.entity.AdExitConfirmCustom
import com.hs.calendar.http.entity.CommonSwitch
import com.bellerio.http.entity.ad.AdCustomExitConfirm
import com.hs.calendar.utils.CalendarUtils
import com.google.gson.reflect.TypeToken
import com.rj.util.JsonUtils
import com.rj.util.KvStore

/**
 * 客户端运营配置开关 (CommonSwitch) 的持久化与读取封装。
 *
 * 管理广告开关、分享、祈福、广告加载计数等配置。
 */
object AppSwitchStore {
    /**
     * Every key in this object lives in this one store name. Getters cast the stored value with
     * as, so each key must always be written with the same type, or the read throws
     * ClassCastException.
     */
    private const val prefsCommonSwitch = "preferences_common_switch"

    //////////////////////////////////////////////////////
    // 广告关闭问题指导
    private const val keyAdCloseGuideDesc = "key_ad_close_guide_desc"

    //////////////////////////////////////////////////////


    fun saveCommonSwitch(cs: CommonSwitch?) {
        // A null config writes nothing, and the save is also dropped silently when the store
        // cannot be opened.
        cs ?: return
        val kv = KvStore.getMMKV(prefsCommonSwitch) ?: return
        // H5分享开关
        KvStore.putValue(kv, keyShareH5Switch, cs.webShareSwitch)

        // The server sends seconds and the getters expect milliseconds, so 20 becomes 20000L. Zero
        // or a negative value leaves the stored value, or the getter's default, untouched.
        cs.growthReqInterval.takeIf { it > 0 }?.let {
            KvStore.putValue(kv, keyGrowthRequestInterval, it * 1000L)
        }
        // 祈福模块数据轮询间隔
        cs.prayTabReqInterval.takeIf { it > 0 }?.let {
            KvStore.putValue(kv, keyBlessTabRequestInterval, it * 1000L)
        }
        // H5分享仅分享图片开关
        KvStore.putValue(kv, keyH5SharePicOnlySwitch, cs.onlySharePicSwitch)
        // 退出弹窗MOB广告开关
        KvStore.putValue(kv, keyExitConfirmMobAdSwitch, cs.exitConfirmMobAdSwitch)
        // app升级开关
        KvStore.putValue(kv, keyAppUpdateSwitch, cs.appUpdateSwitch)
        // 任务中心请求间隔
        cs.taskCenterReqInterval.takeIf { it > 0 }?.let {
            KvStore.putValue(kv, keyTaskCenterRequestInterval, it * 1000L)
        }
        // 祈福灯h5地址列表
        KvStore.putValue(kv, keyLampWebUrls, JsonUtils.toJson(cs.lampWebUrls))


        //插屏广告配置
        cs.adInterstitial?.data?.let {
            // These six values are written only when the interstitial config and its data are
            // present; otherwise the previous values stay.
            KvStore.putValue(kv, keyAdInterstitialTotalShowTimesDaily, it.totalShowTimesDaily)
            KvStore.putValue(kv, keyAdInterstitialHotstartShowInterval, it.hotStartShowInterval)
            KvStore.putValue(kv, keyAdInterstitialDelayShowTime, it.delayShowTime)
            KvStore.putValue(kv, keyAdInterstitialNotShowTimesFromInstall, it.notShowTimesFromInstall)
            KvStore.putValue(kv, keyAdInterstitialPartnerNotShowTimesDaily, it.partnerNotShowTimesDaily)
            KvStore.putValue(kv, keyAdInterstitialPartnerType, it.partnerType)
        }
        //是否可以流量直连下载
        if (PackedCounter.isValidState(cs.canTrafficDirectDownload)) {
            // The value is stored only when PackedCounter.isValidState accepts it; a rejected
            // value keeps the earlier one, or the getter's default of 1.
            KvStore.putValue(kv, keyCanTrafficDirectDownload, cs.canTrafficDirectDownload)
        }
        //广告关闭问题指导
        KvStore.putValue(kv, keyAdCloseGuideDesc,cs.adCloseGuideDesc)



        // H5相关地址
        cs.h5RelativeUrls?.data?.run {
            // 星座运势地址
            KvStore.putValue(kv, keyUrlConstellationPage, constellation_page ?: "")
            // 心愿列表页
            KvStore.putValue(kv, keyUrlWishListPage, wish_list_page ?: "")
            // 心愿详情页
            KvStore.putValue(kv, keyUrlWishDetailPage, wish_detail_page ?: "")
            // 工资排行页
            KvStore.putValue(kv, keyUrlSalaryRankPage, salary_rank_page ?: "")
            // 心愿敬请期待页面
            KvStore.putValue(kv, keyUrlWishComingSoon, wish_coming_soon ?: "")
            //功德中心页面
            KvStore.putValue(kv, keyUrlMeritHome, merit_home ?: "")
            //功德记录页面
            KvStore.putValue(kv, keyUrlMeritRecord, merit_record ?: "")
            //金币页面
            KvStore.putValue(kv, keyUrlCoinPage, coin_page ?: "")
            //祈福页面
            KvStore.putValue(kv, keyUrlBlessLampPage, lamp_bless_page_url ?: "")
            //客服页面
            KvStore.putValue(kv, keyUrlCustomService, customService ?: "")
            //桌面组件添加指导页面
            KvStore.putValue(kv, keyUrlAddAppWidgetGuidePage, add_app_widget_guide_page ?: "")
        }

        // 退出弹窗配置
        cs.exitConfirmCustomAd?.data?.let {
            // This daily cap is read by shouldShowExitConfirmCustomAd; when the data is missing,
            // the previous cap stays.
            KvStore.putValue(kv, keyExitConfirmCustomAdShowTimesDaily, it.totalShowTimesDaily)
        }
    }

    /**
     * Running total of interstitial loads since the last reset, with no day boundary; it must stay
     * a Long because of the as Long cast.
     */
    val adInterstitialLoadTotal: Long
        get() {
            return KvStore.get(prefsCommonSwitch, keyAdInterstitialLoadTotal, 0L) as Long
        }

    /**
     * 获取广告插屏当天加载次数
     */
    val adInterstitialTodayLoadTimes: Int
        get() {
            // Returns the count part of the packed daily state through PackedCounter.getCount. The
            // day rollover is handled in recordAdInterstitialLoad, which restarts the count on the
            // first load of a new day.
            return PackedCounter.getCount(
                prefsCommonSwitch,
                keyAdInterstitialTodayLoadTimes
            )
        }

    /**
     * 清零广告插屏的加载次数
     */
    fun resetAdInterstitialLoadCounts() {
        KvStore.getMMKV(prefsCommonSwitch)?.let {
            // Writes the same 0L that the reads use as their default, so after a reset both keys
            // look as if nothing had been recorded.
            KvStore.putValue(it, keyAdInterstitialTodayLoadTimes, 0L)
            KvStore.putValue(it, keyAdInterstitialLoadTotal, 0L)
        }
    }

    /**
     * 记录广告插屏每天的加载次数
     */
    fun recordAdInterstitialLoad() {
        KvStore.getMMKV(prefsCommonSwitch)?.let {
            val state =
                KvStore.get(prefsCommonSwitch, keyAdInterstitialTodayLoadTimes, 0L) as Long
            // One stored Long holds both the day's count and the time of the last load; unpacking
            // returns them as a pair.
            val (times, lastStamp) = PackedCounter.unpack(state)

            val nowMillis = System.currentTimeMillis()
            // A load on the same calendar day continues the count; otherwise it restarts at 1. For
            // example, (3, earlier today) becomes (4, now), and (3, yesterday) becomes (1, now). A
            // stamp of zero or less also restarts the count at 1.
            val todayCount = if (lastStamp > 0L && CalendarUtils.isSameDay(nowMillis, lastStamp)) times + 1 else 1
            KvStore.putValue(
                it,
                keyAdInterstitialTodayLoadTimes,
                PackedCounter.pack(todayCount, nowMillis)
            )
            // Reads the total through the getter and adds one, so it keeps growing across days
            // until resetAdInterstitialLoadCounts clears it.
            KvStore.putValue(it, keyAdInterstitialLoadTotal, adInterstitialLoadTotal + 1)
        }
    }

    /**
     * 获取每天插屏广告总展示次数配置
     */
    fun getAdInterstitialTotalShowTimesDaily(): Int {
        // Returns 0 when the server never sent interstitial data, because saveCommonSwitch writes
        // this key only inside that block.
        return KvStore.get(
            prefsCommonSwitch,
            keyAdInterstitialTotalShowTimesDaily,
            0
        ) as Int
    }

    /**
     * 热启动插屏展示间隔，存储单位秒，默认10分钟
     */
    fun getAdInterstitialHotstartShowIntervalMillis(): Long {
        // The value is stored in seconds, read as an Int and scaled: the default of 600 gives
        // 600000 ms, which is ten minutes.
        return (KvStore.get(
            prefsCommonSwitch,
            keyAdInterstitialHotstartShowInterval,
            600
        ) as Int) * 1000L
    }

    /**
     * Returned as the raw stored Int with no unit conversion.
     */
    fun getAdInterstitialDelayShowTime(): Int {
        return KvStore.get(
            prefsCommonSwitch,
            keyAdInterstitialDelayShowTime,
            0
        ) as Int
    }

    fun getAdInterstitialNotShowTimesFromInstall(): Int {
        return KvStore.get(
            prefsCommonSwitch,
            keyAdInterstitialNotShowTimesFromInstall,
            0
        ) as Int
    }


    fun getAdInterstitialPartnerNotShowTimesDaily(): Int {
        return KvStore.get(
            prefsCommonSwitch,
            keyAdInterstitialPartnerNotShowTimesDaily,
            0
        ) as Int
    }

    fun getAdInterstitialPartnerType(): Int {
        return KvStore.get(
            prefsCommonSwitch,
            keyAdInterstitialPartnerType,
            0
        ) as Int
    }

    /**
     * 是否可以流量直连下载
     */
    fun isCanTrafficDirectDownload(): Boolean {
        // The default of 1 means allowed until the server stores another value; a stored non-Int
        // reads as false because of the safe cast.
        return (KvStore.get(
            prefsCommonSwitch,
            keyCanTrafficDirectDownload,
            1
        ) as? Int) == 1
    }


    /**
     * 黄历页面广告插屏当天加载次数
     */
    fun getHuangLiAdInterstitialTodayLoadTimes(): Int {
        return PackedCounter.getCount(
            prefsCommonSwitch,
            keyHuangLiAdInterstitialTodayLoadTimes
        )
    }


    /**
     * 记录每天及总的黄历页广告插屏加载的次数
     */
    fun recordHuangLiAdInterstitialLoad() {
        // Uses the same packed daily-count rule as recordAdInterstitialLoad, applied to the
        // HuangLi keys; the total is read through getHuangLiAdInterstitialLoadTotal before one is
        // added.
        KvStore.getMMKV(prefsCommonSwitch)?.let {
            val state =
                KvStore.get(prefsCommonSwitch, keyHuangLiAdInterstitialTodayLoadTimes, 0L) as Long
            val (times, last) = PackedCounter.unpack(state)

            // 更新当天次数
            val nowMillis = System.currentTimeMillis()
            val todayCount = if (last > 0L && CalendarUtils.isSameDay(nowMillis, last)) times + 1 else 1
            KvStore.putValue(
                it,
                keyHuangLiAdInterstitialTodayLoadTimes,
                PackedCounter.pack(todayCount, nowMillis)
            )
            //更新累计总数
            KvStore.putValue(it, keyHuangLiAdInterstitialLoadTotal, getHuangLiAdInterstitialLoadTotal() + 1)
        }
    }

    /**
     * 重置黄历页总的插屏广告加载次数和当天加载次数
     */
    fun resetHuangLiAdInterstitialLoadCounts() {
        KvStore.getMMKV(prefsCommonSwitch)?.let {
            KvStore.putValue(it, keyHuangLiAdInterstitialTodayLoadTimes, 0L)
            KvStore.putValue(it, keyHuangLiAdInterstitialLoadTotal, 0L)
        }
    }

    /**
     * 黄历页广告插屏总加载次数
     */
    fun getHuangLiAdInterstitialLoadTotal(): Long {
        return KvStore.get(prefsCommonSwitch, keyHuangLiAdInterstitialLoadTotal, 0L) as Long
    }


    /**
     * 记录福临门页面广告插屏每天的加载次数
     */
    fun recordLuckyDayAdInterstitialLoad() {
        // Uses the same packed daily count and running total as the other interstitial counters,
        // under the LuckyDay keys.
        KvStore.getMMKV(prefsCommonSwitch)?.let {
            val state =
                KvStore.get(prefsCommonSwitch, keyLuckyDayAdInterstitialTodayLoadTimes, 0L) as Long
            val (times, last) = PackedCounter.unpack(state)

            val nowMillis = System.currentTimeMillis()
            val todayCount = if (last > 0L && CalendarUtils.isSameDay(nowMillis, last)) times + 1 else 1
            KvStore.putValue(
                it,
                keyLuckyDayAdInterstitialTodayLoadTimes,
                PackedCounter.pack(todayCount, nowMillis)
            )
            KvStore.putValue(
                it,
                keyLuckyDayAdInterstitialLoadTotal,
                getLuckyDayAdInterstitialLoadTotal() + 1
            )
        }
    }

    /**
     * 重置福临门页插屏广告总加载次数和当天加载次数
     */
    fun resetLuckyDayAdInterstitialLoadCounts() {
        // Like the other resets, writes 0L to both keys, which matches the default the reads use.
        KvStore.getMMKV(prefsCommonSwitch)?.let {
            KvStore.putValue(it, keyLuckyDayAdInterstitialTodayLoadTimes, 0L)
            KvStore.putValue(it, keyLuckyDayAdInterstitialLoadTotal, 0L)
        }
    }

    /**
     * 福临门页广告插屏总加载次数
     */
    fun getLuckyDayAdInterstitialLoadTotal(): Long {
        return KvStore.get(prefsCommonSwitch, keyLuckyDayAdInterstitialLoadTotal, 0L) as Long
    }

    /**
     *  福临门页广告插屏当天加载次数
     */
    fun getLuckyDayAdInterstitialTodayLoadTimes(): Int {
        return PackedCounter.getCount(
            prefsCommonSwitch,
            keyLuckyDayAdInterstitialTodayLoadTimes
        )
    }



    @JvmStatic
    val appUpdateSwitch: Boolean get() = (KvStore.get(prefsCommonSwitch, keyAppUpdateSwitch, 1) as? Int) == 1

    fun getLauncherIconAlias(): String {
        // Falls back to activity.CalendarActivity when no alias has been stored;
        // setLauncherIconAlias is the only writer of this key.
        return KvStore.get(prefsCommonSwitch, keyLauncherIconAlias, "activity.CalendarActivity") as String
    }

    fun setLauncherIconAlias(alias: String) {
        KvStore.store(prefsCommonSwitch, keyLauncherIconAlias, alias)
    }

    /**
     * Milliseconds, with a default of taskCenterDefaultMillis (15000). saveCommonSwitch multiplies
     * the server's seconds by 1000 before storing.
     */
    val taskCenterRequestInterval: Long
        get() {
            return KvStore.get(
                prefsCommonSwitch,
                keyTaskCenterRequestInterval,
                taskCenterDefaultMillis
            ) as Long
        }

    /**
     * Milliseconds, with a default of growthDefaultMillis (30000) until a positive server interval
     * has been saved.
     */
    val growthRequestInterval: Long
        get() {
            return KvStore.get(
                prefsCommonSwitch,
                keyGrowthRequestInterval,
                growthDefaultMillis
            ) as Long
        }

    /**
     * Milliseconds, with a default of ten minutes until a positive server interval has been saved.
     */
    val blessTabRequestIntervalMillis: Long
        get() {
            return KvStore.get(
                prefsCommonSwitch,
                keyBlessTabRequestInterval,
                tenMinutesMillis
            ) as Long
        }

    /**
     * The default of -1 keeps the switch off until the server stores exactly 1; any other value,
     * including 0, reads as off. The next two switches follow the same rule.
     */
    val isShareH5On: Boolean
        get() = KvStore.get(prefsCommonSwitch, keyShareH5Switch, -1) as? Int == 1

    val isH5SharePicOnlyOn: Boolean
        get() = KvStore.get(prefsCommonSwitch, keyH5SharePicOnlySwitch, -1) as? Int == 1

    @JvmStatic
    val isExitConfirmMobAdOn: Boolean
        get() = KvStore.get(prefsCommonSwitch, keyExitConfirmMobAdSwitch, -1) as? Int == 1

    /**
     * The stored list is saved as JSON by saveCommonSwitch and parsed again on every call.
     */
    fun isInLampWebUrls(url: String?): Boolean {
        if (url.isNullOrBlank()) return false
        val json = KvStore.get(prefsCommonSwitch, keyLampWebUrls, "") as String
        // Matches by substring, not equality: an entry "/lamp/" matches "/lamp/index?id=2". Null
        // entries are skipped, and a null parse result gives false.
        return JsonUtils.fromJson<List<String?>>(json, object : TypeToken<List<String>>() {}.type)?.any {
            it != null && url.contains(it)
        } ?: false
    }

    /**
     * Returns "0" when no version has been stored; setAdInterstitialVer writes it only if the
     * store can be opened.
     */
    val adInterstitialVer: String
        get() = KvStore.get(prefsCommonSwitch, keyAdInterstitialVer, "0") as String

    fun setAdInterstitialVer(ver: String?) {
        KvStore.getMMKV(prefsCommonSwitch)?.let { KvStore.putValue(it, keyAdInterstitialVer, ver) }
    }

    /**
     * Returns "0" when no version has been stored; setVerH5RelativeUrls writes it only if the
     * store can be opened.
     */
    val verH5RelativeUrls: String
        get() = KvStore.get(prefsCommonSwitch, keyVerH5RelativeUrls, "0") as String

    fun setVerH5RelativeUrls(ver: String?) {
        KvStore.getMMKV(prefsCommonSwitch)?.let { KvStore.putValue(it, keyVerH5RelativeUrls, ver) }
    }

    /**
     * saveCommonSwitch writes an empty value for each missing address, so an omitted address and
     * one never saved both read as empty here. The same holds for the URL getters that follow.
     */
    fun getConstellationPageUrl() =
        KvStore.get(prefsCommonSwitch, keyUrlConstellationPage, "") as String

    fun getWishListPageUrl() = KvStore.get(prefsCommonSwitch, keyUrlWishListPage, "") as String

    fun getWishDetailPageUrl() = KvStore.get(prefsCommonSwitch, keyUrlWishDetailPage, "") as String

    fun getSalaryRankPageUrl() = KvStore.get(prefsCommonSwitch, keyUrlSalaryRankPage, "") as String

    fun getWishComingSoonUrl() = KvStore.get(prefsCommonSwitch, keyUrlWishComingSoon, "") as String

    fun getMeritHomeUrl() = KvStore.get(prefsCommonSwitch, keyUrlMeritHome, "") as String

    fun getMeritRecordUrl() = KvStore.get(prefsCommonSwitch, keyUrlMeritRecord, "") as String

    fun getCoinPageUrl() = KvStore.get(prefsCommonSwitch, keyUrlCoinPage, "") as String

    fun getBlessLampPageUrl() = KvStore.get(prefsCommonSwitch, keyUrlBlessLampPage, "") as String

    fun getCustomServiceUrl() = KvStore.get(prefsCommonSwitch, keyUrlCustomService, "") as String

    fun getAddAppWidgetGuidePageUrl() = KvStore.get(
        prefsCommonSwitch,
        keyUrlAddAppWidgetGuidePage,
        ""
    ) as String

    @JvmStatic
    fun getExitConfirmCustomAd(): AdCustomExitConfirm? {
        // Reads the exit-dialog ad from the version cache under a fixed key. When nothing is
        // cached the result is null, and adPrivate is not read.
        val ad = CacheStore.getDataFromVerCache(
            "cache_key_exit_confirm_custom_ad",
            AdExitConfirmCustom::class.java
        )
        return ad?.adPrivate
    }

    fun getExitConfirmCustomAdAlreadyShowTimes(): Int {
        val state =
            KvStore.get(prefsCommonSwitch, keyExitConfirmCustomAdAlreadyShowTimes, 0L) as Long
        val (_, last) = PackedCounter.unpack(state)
        val nowMillis = System.currentTimeMillis()
        // Returns the stored count only while its stamp is today. A count from an earlier day
        // reads as 0 without rewriting the store; for example, (2, yesterday) gives 0.
        return if (last > 0L && CalendarUtils.isSameDay(nowMillis, last)) {
            PackedCounter.getCount(
                prefsCommonSwitch,
                keyExitConfirmCustomAdAlreadyShowTimes
            )
        } else {
            0
        }
    }

    /**
     * Writes through KvStore.store rather than an opened instance. As with the other counters, the
     * count continues on the same day and restarts at 1 on a new day.
     */
    @JvmStatic
    fun recordExitConfirmCustomShow() {
        val state =
            KvStore.get(prefsCommonSwitch, keyExitConfirmCustomAdAlreadyShowTimes, 0L) as Long
        val (times, last) = PackedCounter.unpack(state)
        val now = System.currentTimeMillis()
        val todayCount = if (last > 0L && CalendarUtils.isSameDay(now, last)) times + 1 else 1
        KvStore.store(
            prefsCommonSwitch,
            keyExitConfirmCustomAdAlreadyShowTimes,
            PackedCounter.pack(todayCount, now)
        )
    }

    /**
     * Packs a count of 0 with the current time, so the stamp is today; the next
     * recordExitConfirmCustomShow moves the count from 0 to 1.
     */
    fun resetExitConfirmCustomAdAlreadyShowTimes() {
        KvStore.store(
            prefsCommonSwitch,
            keyExitConfirmCustomAdAlreadyShowTimes,
            PackedCounter.pack(0, System.currentTimeMillis())
        )
    }

    @JvmStatic
    fun shouldShowExitConfirmCustomAd(): Boolean {
        val max = KvStore.get(prefsCommonSwitch, keyExitConfirmCustomAdShowTimesDaily, 0) as Int
        val already = getExitConfirmCustomAdAlreadyShowTimes()
        val ad = getExitConfirmCustomAd()
        // Shows only while today's shows are below the server cap and the cached ad reports valid:
        // a cap of 3 with 2 shows gives true, and with 3 shows gives false. The default cap of 0
        // makes 0..<0 empty, so nothing shows until the server sends a positive cap.
        return max >= 0 && already in 0..<max && ad?.isValid() == true
    }

    /**
     * Short-circuits, so the MOB ad switch is read only when the custom ad is not eligible.
     */
    fun shouldShowExitConfirmAd(): Boolean =
        shouldShowExitConfirmCustomAd() || isExitConfirmMobAdOn

    fun getAdCloseGuideDesc(): String {
        return  KvStore.get(prefsCommonSwitch, keyAdCloseGuideDesc, "") as String
    }

    /**
     * Fallback intervals in milliseconds, returned when no positive server interval has been
     * saved.
     */
    private const val taskCenterDefaultMillis = 15000L
    private const val growthDefaultMillis = 30000L
    private const val defaultThirtySecondsMillis = 30000L

    private const val keyAppUpdateSwitch = "key_app_update_switch"
    private const val keyLauncherIconAlias = "key_launcher_icon_alias"
    private const val keyShareH5Switch = "key_switch_share_h5"
    private const val keyBlessTabRequestInterval = "key_bless_tab_request_interval"
    private const val keyGrowthRequestInterval = "key_growth_request_interval"
    private const val keyH5SharePicOnlySwitch = "key_switch_h5_share_pic_only"
    private const val keyExitConfirmMobAdSwitch = "key_exit_confirm_mob_ad_switch"
    private const val keyTaskCenterRequestInterval = "key_task_center_request_interval"
    private const val keyLampWebUrls = "key_lamp_web_urls"

    // 插屏广告相关
    private const val keyAdInterstitialTotalShowTimesDaily =
        "key_ad_interstitial_total_show_times_daily"
    /**
     * Holds seconds; getAdInterstitialHotstartShowIntervalMillis multiplies by 1000 on read.
     */
    private const val keyAdInterstitialHotstartShowInterval =
        "key_ad_interstitial_hotstart_show_interval"
    private const val keyAdInterstitialDelayShowTime = "key_ad_interstitial_delay_show_time"
    private const val keyAdInterstitialNotShowTimesFromInstall =
        "key_ad_interstitial_not_show_times_from_install"
    private const val keyAdInterstitialPartnerNotShowTimesDaily =
        "key_ad_interstitial_partner_not_show_times_daily"
    private const val keyAdInterstitialPartnerType = "key_ad_interstitial_partner_type"

    //是否可流量直连下载
    private const val keyCanTrafficDirectDownload = "key_can_traffic_direct_download"
/////////黄历页///////////////
    // 黄历页插屏总加载次数
    private const val keyHuangLiAdInterstitialLoadTotal = "key_huang_li_ad_interstitial_load_total"
    // 黄历页插屏当天加载次数
    private const val keyHuangLiAdInterstitialTodayLoadTimes = "key_huang_li_ad_interstitial_today_load_times"

/////////福临门//////////////
    // 福临门插屏总加载次数
    private const val keyLuckyDayAdInterstitialLoadTotal = "key_lucky_day_ad_interstitial_load_total"
    // 福临门插屏当天加载次数
    private const val keyLuckyDayAdInterstitialTodayLoadTimes = "key_lucky_day_ad_interstitial_today_load_times"



    /**
     * The total key holds a plain Long while the today key holds a PackedCounter value; the record
     * and reset methods always update both together.
     */
    private const val keyAdInterstitialLoadTotal = "key_ad_interstitial_load_total"
    private const val keyAdInterstitialTodayLoadTimes = "key_ad_interstitial_today_load_times"
    private const val keyAdInterstitialVer = "key_ad_interstitial_ver"
    private const val keyVerH5RelativeUrls = "key_ver_h5_relative_urls"

    /////////////////////////////////////////////////////////////// h5RelativeUrls
    // H5相关地址
    // 星座运势地址
    private const val keyUrlConstellationPage = "key_url_constellation_page"
    // 心愿列表页
    private const val keyUrlWishListPage = "key_url_wish_list_page"
    // 心愿详情页
    private const val keyUrlWishDetailPage = "key_url_wish_detail_page"
    // 工资排行页
    private const val keyUrlSalaryRankPage = "key_url_salary_rank_page"
    // 心愿敬请期待页面
    private const val keyUrlWishComingSoon = "key_url_wish_coming_soon"
    //功德中心页面
    private const val keyUrlMeritHome = "key_url_merit_home"
    //功德记录页面
    private const val keyUrlMeritRecord = "key_url_merit_record"
    //金币页面
    private const val keyUrlCoinPage = "key_url_coin_page"
    //祈福页面
    private const val keyUrlBlessLampPage = "key_url_bless_lamp_page"
    //客服页面
    private const val keyUrlCustomService = "key_url_custom_service"
    /**
     * Holds a packed count and timestamp rather than a plain count, so it must be read through
     * PackedCounter.unpack or getCount.
     */
    private const val keyExitConfirmCustomAdAlreadyShowTimes =
        "key_exit_confirm_custom_ad_already_show_times"
    private const val keyUrlAddAppWidgetGuidePage = "key_url_add_app_widget_guide_page"
    /**
     * Holds the server's daily cap as an Int, written by saveCommonSwitch and compared against the
     * packed show count.
     */
    private const val keyExitConfirmCustomAdShowTimesDaily =
        "key_exit_confirm_custom_ad_show_times_daily"



    /**
     * Default for blessTabRequestIntervalMillis: 600 seconds in milliseconds.
     */
    private const val tenMinutesMillis = 600_000L
}
