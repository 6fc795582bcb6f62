/*
 * Holds app-wide switches and numeric settings in the KvStorage store named by PREFERENCES_SWITCH.
 * saveStartupSwitch merges a StartupSwitch into the store field by field and posts an
 * IncenseSwitchChangedEvent on EventBus when incense data arrived. The getters and is... checks
 * read those values back, each with its own default. Privacy agreement, permission request and
 * notification-guide counters are written locally through the mark and increment methods instead.
 * IncenseChecker and LocationServiceChecker only rename existing checks for their callers.
 */
package com.hs.calendar.utils.prefs

import android.text.TextUtils
import com.hs.calendar.event2.IncenseSwitchChangedEvent
import com.hs.calendar.http.entity.StartupSwitch
import com.hs.calendar.utils.CalendarUtils
import com.rj.util.KvStorage
import org.greenrobot.eventbus.EventBus

object SwitchPrefs {

    private const val PREFERENCES_SWITCH = "preferences_switch"

    // ==================== 燃香相关 ====================

    /** 燃香状态 */
    private const val KEY_INCENSE_STATUS = "key_switch_incense_status"

    /** 是否有香 */
    private const val KEY_INCENSE_HAS_INCENSE = "key_switch_incense_hasincense"

    /** 燃香是否需要登录 */
    private const val KEY_INCENSE_NEED_LOGIN = "key_switch_incense_need_login"

    /** 是否首次燃香 */
    private const val KEY_FIRST_INCENSE = "key_switch_first_incense"

    /** 是否屏蔽敏感数据 */
    private const val KEY_BLOCK_SENSITIVE_DATA = "key_block_sensitive_data"

    // ==================== 系统相关 ====================

    /** 抽签功能开关 */
    private const val KEY_FORTUNE = "key_switch_fortune"

    /** 是否同意隐私 */
    private const val KEY_PRIVACY_AGREE = "key_privacy_agree"

    /** 权限已请求 */
    private const val KEY_PERMISSION_REQUESTED = "key_permission_requested"

    /** 是否使用守护进程 SDK */
    private const val KEY_CAN_KEEP_BY_DAEMON_SDK = "key_can_keep_by_daemon_sdk"

    // ==================== 通知权限引导 ====================

    /** 激活后指定天数内不显示通知权限引导 */
    private const val KEY_NOTI_PERM_DAYS_NOT_SHOW_AFTER_ACTIVATE = "key_noti_perm_guide_days_not_show_after_activate"

    /** 守护进程 SDK 的心跳间隔 */
    private const val KEY_HEARTBEAT_INTERVAL = "key_heartbeat_interval"

    /** 通知权限引导的显示间隔 */
    private const val KEY_NOTI_PERM_SHOW_INTERVAL = "key_noti_perm_guide_show_interval"

    /** 取消次数达到该值后永不显示 */
    private const val KEY_NOTI_PERM_CANCEL_TIMES_FORBID_SHOW = "key_noti_perm_guide_cancel_times_forbid_show"

    /** 通知权限引导对话框被取消的次数 */
    private const val KEY_NOTI_PERM_CANCEL_TIMES = "key_noti_perm_guide_cancel_times"

    /** 上一次显示的时间戳 */
    private const val KEY_NOTI_PERM_SHOW_TIME_STAMP = "key_noti_perm_guide_show_time_stamp"

    /** 数据有效期（秒） */
    private const val KEY_DATA_VALID_PERIOD = "key_data_valid_period"


    // ==================== 广告隐藏策略 ====================
    /** 日历页侧边广告，关闭几次后隐藏 */
    private const val KEY_CLOSE_TIMES_HIDE_AD_SIDE_CALENDAR = "key_close_times_to_hide_ad_side_calendar"

    /** 黄历页侧边广告，关闭几次后隐藏 */
    private const val KEY_CLOSE_TIMES_HIDE_AD_SIDE_HUANGLI = "key_close_times_to_hide_ad_side_huangli"

    /** 天气页侧边广告，关闭几次后隐藏 */
    private const val KEY_CLOSE_TIMES_HIDE_AD_SIDE_WEATHER = "key_close_times_to_hide_ad_side_weather"


    // ==================== 天气 ====================

    /** 用户引导开关 */
    private const val KEY_WEATHER_GUIDE = "key_switch_weather_guide"

    // ==================== 自定义 ====================

    /** 服务器域名 */
    private const val KEY_SERVER_DOMAIN = "key_server_domain"

    // ==================== 常量 ====================

    private const val UNSET_VALUE = -1

    /**
     * Int switches read as true only when they equal this exactly. The unset fallback UNSET_VALUE
     * (-1) and any other stored number read as false. Unlike the other constants it is public.
     */
    const val ON_VALUE = 1

    /** 无香 */
    private const val STATE_NONE = 2

    /** 有香 */
    private const val STATE_HAS_INCENSE = 1

    /** 开启燃香 */
    private const val STATE_INCENSE_ON = 3

    // =====================================================================
    // 守护进程相关
    // =====================================================================

    fun getHeartbeatInterval(): Long = KvStorage.getValue(PREFERENCES_SWITCH, KEY_HEARTBEAT_INTERVAL, 15L)

    fun isAliveEnabled() = canKeepByDaemonSdk()

    /**
     * Services count as enabled as soon as markPrivacyAgreed has run; there is no separate switch.
     */
    fun isServiceEnabled() = isPrivacyAgreed()

    fun canKeepByDaemonSdk(): Boolean =
        KvStorage.getValue<Int?>(PREFERENCES_SWITCH, KEY_CAN_KEEP_BY_DAEMON_SDK, UNSET_VALUE) == ON_VALUE

    // =====================================================================
    // 通知权限引导
    // =====================================================================

    fun markNotiPermShown() {
        // Stores wall-clock milliseconds. getNotiPermShowTimeStamp returns -1 until this has run
        // once.
        KvStorage.putValue(PREFERENCES_SWITCH, KEY_NOTI_PERM_SHOW_TIME_STAMP, System.currentTimeMillis())
    }

    /**
     * Read then write: with no stored value the count starts from 0, so the first cancel stores 1.
     * Nothing in this object resets the counter.
     */
    fun incrementNotiPermCancelTimes() {
        val times = getNotiPermCancelTimes()
        KvStorage.putValue(PREFERENCES_SWITCH, KEY_NOTI_PERM_CANCEL_TIMES, times + 1)
    }

    fun getNotiPermCancelTimes(): Int {
        return KvStorage.getValue(PREFERENCES_SWITCH, KEY_NOTI_PERM_CANCEL_TIMES, 0)
    }

    /**
     * The default 4 applies until a config with cancelTimesForbidShow above 0 arrives. Zero or
     * negative values from a config never replace it.
     */
    fun getNotiPermCancelTimesForbidShow(): Int {
        return KvStorage.getValue(PREFERENCES_SWITCH, KEY_NOTI_PERM_CANCEL_TIMES_FORBID_SHOW, 4)
    }

    /**
     * Default 3. saveStartupSwitch also accepts 0, so a stored interval can be zero.
     */
    fun getNotiPermShowInterval(): Int {
        return KvStorage.getValue(PREFERENCES_SWITCH, KEY_NOTI_PERM_SHOW_INTERVAL, 3)
    }

    fun getNotiPermShowTimeStamp(): Long {
        return KvStorage.getValue(PREFERENCES_SWITCH, KEY_NOTI_PERM_SHOW_TIME_STAMP, -1L)
    }

    /**
     * Default 3. As with the show interval, a config value of 0 is stored.
     */
    fun getNotiPermDaysNotShowAfterActivate(): Int {
        return KvStorage.getValue(PREFERENCES_SWITCH, KEY_NOTI_PERM_DAYS_NOT_SHOW_AFTER_ACTIVATE, 3)
    }

    // =====================================================================
    // 数据有效期
    // =====================================================================

    fun getDataValidPeriodMillis(): Long {
        // The setting is kept in seconds and converted here: the default 28800 s gives 28,800,000
        // ms. Multiplying by 1000L makes the product a Long, so large second counts don't overflow
        // Int.
        return KvStorage.getValue(PREFERENCES_SWITCH, KEY_DATA_VALID_PERIOD, 28800) * 1000L
    }

    /**
     * 时间戳是否与当前同一天且在数据有效期内，未设置（<= 0）视为有效
     *
     * @param timeStamp 待检查的时间戳
     */
    fun isWithinValidPeriod(timeStamp: Long): Boolean {
        // A timestamp of 0 or below means nothing was recorded, and it counts as valid rather than
        // expired.
        if (timeStamp <= 0) return true
        val now = System.currentTimeMillis()
        // A timestamp from another day is invalid however short the gap. A value stored at 23:59
        // fails at 00:01 when CalendarUtils.isSameDay reports different days.
        return if (CalendarUtils.isSameDay(timeStamp, now)) {
            // With the default period, a value stored at 09:00 and checked at 15:00 on the same
            // day gives 21,600,000 ms, which lies in 0..28,800,000, so it is valid. At 18:00 the
            // gap is 32,400,000 ms and it is not. A timestamp in the future gives a negative gap
            // and also fails.
            val validPeriodMillis = getDataValidPeriodMillis()
            (now - timeStamp) in 0..validPeriodMillis
        } else {
            false
        }
    }

    // =====================================================================
    // 广告隐藏策略
    // =====================================================================

    fun getCalendarCloseTimesToHide(): Int {
        // Reads 0 until a config supplies a value. saveStartupSwitch accepts anything at or above
        // 0, so 0 can also be stored. The huangli and weather getters below follow the same rule.
        return KvStorage.getValue(PREFERENCES_SWITCH, KEY_CLOSE_TIMES_HIDE_AD_SIDE_CALENDAR, 0)
    }

    fun getHuangliCloseTimesToHide(): Int {
        return KvStorage.getValue(PREFERENCES_SWITCH, KEY_CLOSE_TIMES_HIDE_AD_SIDE_HUANGLI, 0)
    }

    fun getWeatherCloseTimesToHide(): Int {
        return KvStorage.getValue(PREFERENCES_SWITCH, KEY_CLOSE_TIMES_HIDE_AD_SIDE_WEATHER, 0)
    }

    // =====================================================================
    // 其他
    // =====================================================================

    fun getServerDomain(): String? {
        // Returns empty when no domain was stored. saveStartupSwitch never writes an empty one.
        return KvStorage.getValue(PREFERENCES_SWITCH, KEY_SERVER_DOMAIN, "")
    }

    /**
     * 是否首次燃香
     */
    fun isFirstIncense(): Boolean =
        KvStorage.getValue<Int?>(PREFERENCES_SWITCH, KEY_FIRST_INCENSE, UNSET_VALUE) == ON_VALUE

    fun isFortuneEnabled(): Boolean =
        KvStorage.getValue<Int?>(PREFERENCES_SWITCH, KEY_FORTUNE, UNSET_VALUE) == ON_VALUE

    /**
     * True only when getIncenseState finds neither the incense switch nor the has-incense flag at
     * 1.
     */
    fun isNoIncenseState() = getIncenseState() == STATE_NONE

    fun isHasIncenseState() = getIncenseState() == STATE_HAS_INCENSE

    /**
     * Reads only the raw incense switch. getIncenseState tests the same key first.
     */
    fun isIncenseStatusOn() = KvStorage.getValue<Int?>(PREFERENCES_SWITCH, KEY_INCENSE_STATUS, UNSET_VALUE) == ON_VALUE

    /**
     * The key is a literal here and again in saveStartupSwitch, so both strings must change
     * together.
     */
    fun isCustomCalendarSwitchOn() = KvStorage.getValue<Int?>(PREFERENCES_SWITCH, "key_custom_calendar_switch", UNSET_VALUE) == ON_VALUE

    fun isIncenseNeedLogin() =
        KvStorage.getValue<Int?>(PREFERENCES_SWITCH, KEY_INCENSE_NEED_LOGIN, UNSET_VALUE) == ON_VALUE

    @JvmField
    val checker = IncenseChecker

    object IncenseChecker {
        /**
         * isEnabled is true in the no-incense state (STATE_NONE), not when the incense switch is
         * on.
         */
        fun isEnabled() = SwitchPrefs.isNoIncenseState()

        /**
         * Location here follows the first-incense switch rather than a location setting of its
         * own.
         */
        fun isLocationEnabled() = SwitchPrefs.isFirstIncense()

        fun isLoginRequired() = SwitchPrefs.isIncenseNeedLogin()
    }

    /**
     * The switches as the screens ask for them; each reads one of SwitchPrefs' own values.
     */
    object LocationServiceChecker {
        @JvmStatic
        val isEnabled: Boolean
            get() = SwitchPrefs.isPrivacyAgreed()

        @JvmStatic
        fun isFirstIncenseEnabled() = SwitchPrefs.isFirstIncense()

        /**
         * These four members all read isBlockSensitiveData, which defaults to on. With no stored
         * value the business-card top is hidden and simple mode is on, while notices and the news
         * tab are off.
         */
        @JvmStatic
        fun isBusinessCardTopHidden() = SwitchPrefs.isBlockSensitiveData()

        @JvmStatic
        fun isSimpleMode() = SwitchPrefs.isBlockSensitiveData()

        @JvmStatic
        fun isNoticeEnabled() = !SwitchPrefs.isBlockSensitiveData()

        @JvmStatic
        fun isNewsTabEnabled() = !SwitchPrefs.isBlockSensitiveData()

        @JvmStatic
        fun isFortuneEnabled() = SwitchPrefs.isFortuneEnabled()

        @JvmStatic
        fun isRecent(timeStamp: Long) = SwitchPrefs.isWithinValidPeriod(timeStamp)

        /**
         * Exact negation of isRecent, so a timestamp of 0 or below is never expired.
         */
        @JvmStatic
        fun isExpired(timeStamp: Long) = !SwitchPrefs.isWithinValidPeriod(timeStamp)

        fun isLocationSwitchOn() = SwitchPrefs.isWeatherGuideOn()

        fun getServerHost() = SwitchPrefs.getServerDomain()

        /**
         * Delegates to SwitchPrefs.saveStartupSwitch, so it posts the same incense event.
         */
        fun saveStartupSwitch(swConfig: StartupSwitch?) = SwitchPrefs.saveStartupSwitch(swConfig)

        @JvmStatic
        fun isLoginRequired() = SwitchPrefs.isIncenseNeedLogin()
    }

    /**
     * Stored as a Boolean, unlike the Int switches, and false until markPrivacyAgreed runs. No
     * method here writes it back to false.
     */
    fun isPrivacyAgreed() = KvStorage.getValue(PREFERENCES_SWITCH, KEY_PRIVACY_AGREE, false)

    fun markPrivacyAgreed() {
        KvStorage.putValue(PREFERENCES_SWITCH, KEY_PRIVACY_AGREE, true)
    }

    fun isPermissionRequested() = KvStorage.getValue(PREFERENCES_SWITCH, KEY_PERMISSION_REQUESTED, false)

    fun markPermissionRequested() {
        KvStorage.putValue(PREFERENCES_SWITCH, KEY_PERMISSION_REQUESTED, true)
    }

    /**
     * 天气用户引导开关
     */
    fun isWeatherGuideOn(): Boolean =
        KvStorage.getValue<Int?>(PREFERENCES_SWITCH, KEY_WEATHER_GUIDE, UNSET_VALUE) == ON_VALUE

    /**
     * The default 1 equals ON_VALUE, so sensitive data is blocked until a config stores a
     * different value.
     */
    fun isBlockSensitiveData(): Boolean =
        KvStorage.getValue<Int?>(PREFERENCES_SWITCH, KEY_BLOCK_SENSITIVE_DATA, 1) == ON_VALUE

    // =====================================================================
    // 保存开关配置
    // =====================================================================

    fun saveStartupSwitch(swConfig: StartupSwitch?) {
        // 配置为空，忽略写入
        if (swConfig == null) return
        // Every field that gets written sets this flag. On its own it does not trigger the post at
        // the end.
        var shouldPostEvent = false
        // 事件只在本次配置带有燃香信息时发送
        var hasIncenseConfig = false
        // All writes go through this store handle. If getStore returns null, nothing is written
        // and no event is posted. Fields that fail their check are skipped, so earlier stored
        // values survive.
        KvStorage.getStore(PREFERENCES_SWITCH)?.apply {
            if (swConfig.incense != null) {
                swConfig.incense?.let { incense ->
                    shouldPostEvent = true
                    hasIncenseConfig = true
                    // Whenever the incense block is present, its four values are written as
                    // delivered. They skip the isFlag check that the other fields go through.
                    KvStorage.writeValue(this, KEY_INCENSE_STATUS, incense.incenseSwitch)
                    KvStorage.writeValue(this, KEY_INCENSE_HAS_INCENSE, incense.hasIncense)
                    KvStorage.writeValue(this, KEY_FIRST_INCENSE, incense.firstIncense)
                    KvStorage.writeValue(this, KEY_INCENSE_NEED_LOGIN, incense.needLogin)
                }
            }
            if (swConfig.fortuneEnable.isFlag()) {
                KvStorage.writeValue(this, KEY_FORTUNE, swConfig.fortuneEnable)
                shouldPostEvent = true
            }
            if (swConfig.customCalendarSwitch.isFlag()) {
                KvStorage.writeValue(this, "key_custom_calendar_switch", swConfig.customCalendarSwitch)
                shouldPostEvent = true
            }
            if (swConfig.blockSensitiveData.isFlag()) {
                KvStorage.writeValue(this, KEY_BLOCK_SENSITIVE_DATA, swConfig.blockSensitiveData)
                shouldPostEvent = true
            }

            // TextUtils.isEmpty treats null and an empty string alike, so neither one replaces a
            // stored domain.
            if (!TextUtils.isEmpty(swConfig.serverDomain)) {
                KvStorage.writeValue(this, KEY_SERVER_DOMAIN, swConfig.serverDomain)
                shouldPostEvent = true
            }
            // Zero or negative periods are skipped, so the stored period or the default of 28800
            // seconds stays in force.
            if (swConfig.dataValidPeriod > 0) {
                KvStorage.writeValue(this, KEY_DATA_VALID_PERIOD, swConfig.dataValidPeriod)
                shouldPostEvent = true
            }

            // ---- 天气用户引导
            if (swConfig.noviceGuide.isFlag()) {
                KvStorage.writeValue(this, KEY_WEATHER_GUIDE, swConfig.noviceGuide)
                shouldPostEvent = true
            }

            // ---- 守护进程相关配置
            swConfig.daemonConfig?.let { daemonConfig ->
                if (daemonConfig.canKeepByDaemonSDK.isFlag()) {
                    shouldPostEvent = true
                    KvStorage.writeValue(this, KEY_CAN_KEEP_BY_DAEMON_SDK, daemonConfig.canKeepByDaemonSDK)
                }
                // Only a zero interval is skipped, which leaves getHeartbeatInterval at its stored
                // value or its default of 15. Negative intervals are still written.
                if (daemonConfig.heartbeatInterval != 0L) {
                    shouldPostEvent = true
                    KvStorage.writeValue(this, KEY_HEARTBEAT_INTERVAL, daemonConfig.heartbeatInterval)
                }
            }

            // ---- 通知权限开启引导配置
            swConfig.notiPermGuide?.let { notiPermGuide ->
                if (notiPermGuide.daysNotShowAfterActivate >= 0) {
                    // For the two day and interval values 0 is accepted. Only a negative value
                    // means the stored one is kept.
                    shouldPostEvent = true
                    KvStorage.writeValue(
                        this,
                        KEY_NOTI_PERM_DAYS_NOT_SHOW_AFTER_ACTIVATE,
                        notiPermGuide.daysNotShowAfterActivate
                    )
                }
                if (notiPermGuide.showInterval >= 0) {
                    shouldPostEvent = true
                    KvStorage.writeValue(this, KEY_NOTI_PERM_SHOW_INTERVAL, notiPermGuide.showInterval)
                }
                // Here 0 is rejected, so the stored limit is either at least 1 or the default 4.
                if (notiPermGuide.cancelTimesForbidShow > 0) {
                    shouldPostEvent = true
                    KvStorage.writeValue(this, KEY_NOTI_PERM_CANCEL_TIMES_FORBID_SHOW, notiPermGuide.cancelTimesForbidShow)
                }
            }

            // ---- 广告隐藏策略
            swConfig.adHideStrategy?.let { adHideStrategy ->
                if (adHideStrategy.closeTimesToHideCalendarAdSide >= 0) {
                    // Each close count is written when it is 0 or more. A negative value leaves
                    // the previous count in place.
                    shouldPostEvent = true
                    KvStorage.writeValue(
                        this,
                        KEY_CLOSE_TIMES_HIDE_AD_SIDE_CALENDAR,
                        adHideStrategy.closeTimesToHideCalendarAdSide
                    )
                }
                if (adHideStrategy.closeTimesToHideHuangliAdSide >= 0) {
                    shouldPostEvent = true

                    KvStorage.writeValue(
                        this,
                        KEY_CLOSE_TIMES_HIDE_AD_SIDE_HUANGLI,
                        adHideStrategy.closeTimesToHideHuangliAdSide
                    )
                }
                if (adHideStrategy.closeTimesToHideWeatherAdSide >= 0) {
                    shouldPostEvent = true
                    KvStorage.writeValue(
                        this,
                        KEY_CLOSE_TIMES_HIDE_AD_SIDE_WEATHER,
                        adHideStrategy.closeTimesToHideWeatherAdSide
                    )
                }
            }

            // hasIncenseConfig is set only together with shouldPostEvent, so the post depends
            // solely on whether an incense block arrived. A config that only changes the fortune
            // switch, for example, posts nothing. The post runs inside apply, after all writes
            // have been issued.
            if (shouldPostEvent && hasIncenseConfig) {
                EventBus.getDefault().post(IncenseSwitchChangedEvent())
            }
        }
    }

    fun getIncenseState(): Int {
        // The incense switch wins over the has-incense flag. Status 1 gives STATE_INCENSE_ON (3)
        // even if has-incense is not 1. Otherwise has-incense 1 gives STATE_HAS_INCENSE (1).
        // Anything else, including unset keys, gives STATE_NONE (2).
        return when {
            // 燃香开关已开启
            KvStorage.getValue<Int?>(PREFERENCES_SWITCH, KEY_INCENSE_STATUS, UNSET_VALUE) == ON_VALUE -> STATE_INCENSE_ON
            // 有香
            KvStorage.getValue<Int?>(PREFERENCES_SWITCH, KEY_INCENSE_HAS_INCENSE, UNSET_VALUE) == ON_VALUE -> STATE_HAS_INCENSE
            // 没有香
            else -> STATE_NONE
        }
    }
}
