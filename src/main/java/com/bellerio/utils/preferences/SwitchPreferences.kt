/*
 * Keeps server-sent startup switches, notification-permission guide limits and ad-hiding
 * thresholds in the KvStore group named by PREFERENCES_SWITCH. applyStartupSwitch copies the
 * fields of a StartupSwitch that pass their own checks and skips the rest, so previously stored
 * values survive a partial update. The getters read these keys back and fall back to fixed
 * defaults when a key was never written. Most switches are stored as Int, and only SWITCH_ENABLED
 * (1) counts as on. A small event is posted after an update that carried incense settings.
 */
package com.bellerio.utils.preferences

import android.text.TextUtils
import com.hs.calendar.http.entity.StartupSwitch
import com.bellerio.model.Dummy
import com.bellerio.notification.ResidentNotificationHelper
import com.hs.calendar.utils.CalendarUtils
import com.rj.base.BaseApplication
import com.rj.util.KvStore
import com.rj.util.RjUtilConfig
import org.greenrobot.eventbus.EventBus

/**
 * Startup switch and config preferences (KvStore).
 */
object SwitchPreferences {

    /**
     * Default for Int switch reads; it differs from SWITCH_ENABLED, so a switch the server never
     * sent reads as off.
     */
    private const val DEFAULT_SWITCH_VALUE = -1
    private const val DEFAULT_CLOSE_LIMIT = 3

    private const val PREFERENCES_SWITCH = "preferences_switch"

    private const val KEY_BLOCK_SENSITIVE_DATA = "key_block_sensitive_data"

    private const val KEY_CLOSE_TIMES_HIDE_AD_CALENDAR = "key_close_times_to_hide_ad_side_calendar"
    private const val KEY_CLOSE_TIMES_HIDE_AD_HUANGLI = "key_close_times_to_hide_ad_side_huangli"
    private const val KEY_CLOSE_TIMES_HIDE_AD_WEATHER = "key_close_times_to_hide_ad_side_weather"

    private const val KEY_CUSTOM_CALENDAR_SWITCH = "key_custom_calendar_switch"
    private const val KEY_DATA_VALID_PERIOD = "key_data_valid_period"
    private const val KEY_FORTUNE_SWITCH = "key_switch_fortune"
    private const val KEY_HEARTBEAT_INTERVAL = "key_heartbeat_interval"

    private const val KEY_INCENSE_STATUS = "key_switch_incense_status"
    private const val KEY_INCENSE_HAS_INCENSE = "key_switch_incense_hasincense"
    private const val KEY_INCENSE_NEED_LOGIN = "key_switch_incense_need_login"

    private const val KEY_NOTI_PERM_GUIDE_SHOW_TIME_STAMP = "key_noti_perm_guide_show_time_stamp"
    private const val KEY_NOTI_PERM_GUIDE_CANCEL_TIMES_FORBID_SHOW = "key_noti_perm_guide_cancel_times_forbid_show"
    private const val KEY_NOTI_PERM_GUIDE_SHOW_INTERVAL = "key_noti_perm_guide_show_interval"
    private const val KEY_NOTI_PERM_GUIDE_DAYS_NOT_SHOW = "key_noti_perm_guide_days_not_show_after_activate"
    private const val KEY_NOTI_PERM_GUIDE_CANCEL_TIMES = "key_noti_perm_guide_cancel_times"

    private const val KEY_PERMISSION_REQUESTED = "key_permission_requested"
    private const val KEY_PRIVACY_AGREE = "key_privacy_agree"
    private const val KEY_SERVER_DOMAIN = "key_server_domain"

    private const val SWITCH_ENABLED = 1

    /**
     * Has the same value as SWITCH_ENABLED, which hasIncense relies on when it compares the state
     * with SWITCH_ENABLED.
     */
    const val INCENSE_STATE_HAS_INCENSE = 1

    private const val INCENSE_STATE_NONE = 2

    fun getDaysNotShowAfterActivate(): Int {
        return KvStore.get(PREFERENCES_SWITCH, KEY_NOTI_PERM_GUIDE_DAYS_NOT_SHOW, 3)
    }

    fun getCloseTimesHideCalendarAdSide(): Int {
        return KvStore.get(PREFERENCES_SWITCH, KEY_CLOSE_TIMES_HIDE_AD_CALENDAR, 0)
    }

    fun getCloseTimesHideHuangliAdSide(): Int {
        return KvStore.get(PREFERENCES_SWITCH, KEY_CLOSE_TIMES_HIDE_AD_HUANGLI, 0)
    }

    fun getCloseTimesHideWeatherAdSide(): Int {
        return KvStore.get(PREFERENCES_SWITCH, KEY_CLOSE_TIMES_HIDE_AD_WEATHER, 0)
    }

    /**
     * The value is stored in seconds and returned in milliseconds. The default of 8 * 3600 = 28800
     * s becomes 28,800,000 ms. Widening to Long before multiplying keeps large stored values from
     * overflowing Int.
     */
    fun getDataValidPeriod(): Long {
        val seconds = KvStore.get(PREFERENCES_SWITCH, KEY_DATA_VALID_PERIOD, 8 * 3600)
        return seconds.toLong() * 1000
    }

    /**
     * Derives a three-way state from two keys, and the incense status key wins. Status 1 gives 3
     * whatever has-incense holds. Otherwise has-incense 1 gives INCENSE_STATE_HAS_INCENSE (1), and
     * anything else, including an unwritten key (-1), gives INCENSE_STATE_NONE (2).
     */
    fun getIncenseState(): Int {
        val incenseStatus = KvStore.get(PREFERENCES_SWITCH, KEY_INCENSE_STATUS, DEFAULT_SWITCH_VALUE)
        if (incenseStatus != null && incenseStatus == SWITCH_ENABLED) {
            return 3
        }
        val hasIncense = KvStore.get(PREFERENCES_SWITCH, KEY_INCENSE_HAS_INCENSE, DEFAULT_SWITCH_VALUE)
        return if (hasIncense != null && hasIncense == SWITCH_ENABLED) {
            INCENSE_STATE_HAS_INCENSE
        } else {
            INCENSE_STATE_NONE
        }
    }

    fun getHeartbeatInterval(): Long {
        return KvStore.get(PREFERENCES_SWITCH, KEY_HEARTBEAT_INTERVAL, 15L)
    }

    fun getNotiPermGuideCancelTimes(): Int {
        return KvStore.get(PREFERENCES_SWITCH, KEY_NOTI_PERM_GUIDE_CANCEL_TIMES, 0)
    }

    fun getCancelTimesForbidShow(): Int {
        return KvStore.get(PREFERENCES_SWITCH, KEY_NOTI_PERM_GUIDE_CANCEL_TIMES_FORBID_SHOW, 4)
    }

    /**
     * -1 means the guide's show time has never been saved through saveNotiPermGuideShowTime.
     */
    fun getNotiPermGuideShowTimeStamp(): Long {
        return KvStore.get(PREFERENCES_SWITCH, KEY_NOTI_PERM_GUIDE_SHOW_TIME_STAMP, -1L)
    }

    fun getNotiPermGuideShowInterval(): Int {
        return KvStore.get(PREFERENCES_SWITCH, KEY_NOTI_PERM_GUIDE_SHOW_INTERVAL, 3)
    }

    /**
     * Falls back to an empty string until applyStartupSwitch stores a non-empty domain.
     */
    fun getServerDomain(): String? {
        return KvStore.get(PREFERENCES_SWITCH, KEY_SERVER_DOMAIN, "")
    }

    /**
     * A non-positive timestamp always counts as valid. Otherwise the data must come from the same
     * calendar day as now, and its age must fall in 0..period inclusive. Example with the default
     * period: saved at 09:00 and checked at 15:00 on the same day gives an elapsed time of
     * 21,600,000 ms, which is within 28,800,000, so the result is true. A timestamp later than now
     * on the same day gives a negative elapsed time and false.
     */
    fun isDataValid(timestamp: Long): Boolean {
        if (timestamp <= 0) return true
        val now = System.currentTimeMillis()
        if (!CalendarUtils.isSameDay(timestamp, now)) return false
        val period = getDataValidPeriod()
        val elapsed = now - timestamp
        return elapsed in 0..period
    }

    fun isCustomCalendarSwitchOn(): Boolean {
        return KvStore.get(PREFERENCES_SWITCH, KEY_CUSTOM_CALENDAR_SWITCH, DEFAULT_SWITCH_VALUE)?.let { it == SWITCH_ENABLED } ?: false
    }

    fun isFortuneSwitchOn(): Boolean {
        return KvStore.get(PREFERENCES_SWITCH, KEY_FORTUNE_SWITCH, DEFAULT_SWITCH_VALUE)?.let { it == SWITCH_ENABLED } ?: false
    }

    /**
     * True only for state 1. State 3, chosen when the incense status switch is on, makes this
     * false even if has-incense is 1.
     */
    fun hasIncense(): Boolean {
        return getIncenseState() == SWITCH_ENABLED
    }

    fun isIncenseStatusOn(): Boolean {
        return KvStore.get(PREFERENCES_SWITCH, KEY_INCENSE_STATUS, DEFAULT_SWITCH_VALUE)?.let { it == SWITCH_ENABLED } ?: false
    }

    fun isIncenseStateNone(): Boolean {
        return getIncenseState() == INCENSE_STATE_NONE
    }

    fun isPermissionRequested(): Boolean {
        return KvStore.get(PREFERENCES_SWITCH, KEY_PERMISSION_REQUESTED, false)
    }

    fun setPermissionRequested() {
        KvStore.store(PREFERENCES_SWITCH, KEY_PERMISSION_REQUESTED, true)
    }

    fun saveNotiPermGuideShowTime() {
        KvStore.store(PREFERENCES_SWITCH, KEY_NOTI_PERM_GUIDE_SHOW_TIME_STAMP, System.currentTimeMillis())
    }

    /**
     * Unlike the other switches, this one defaults to SWITCH_ENABLED, so it reads as on until the
     * server stores another value.
     */
    fun isBlockSensitiveData(): Boolean {
        return KvStore.get(PREFERENCES_SWITCH, KEY_BLOCK_SENSITIVE_DATA, SWITCH_ENABLED)?.let { it == SWITCH_ENABLED } ?: false
    }

    fun isPrivacyAgreed(): Boolean {
        return KvStore.get(PREFERENCES_SWITCH, KEY_PRIVACY_AGREE, false)
    }

    fun isIncenseNeedLogin(): Boolean {
        return KvStore.get(PREFERENCES_SWITCH, KEY_INCENSE_NEED_LOGIN, DEFAULT_SWITCH_VALUE)?.let { it == SWITCH_ENABLED } ?: false
    }

    /**
     * Reads the current count, which is 0 when unset, and stores it plus one; for example, 2
     * becomes 3.
     */
    fun incrementNotiPermGuideCancelTimes() {
        KvStore.store(PREFERENCES_SWITCH, KEY_NOTI_PERM_GUIDE_CANCEL_TIMES, getNotiPermGuideCancelTimes() + 1)
    }

    fun setPrivacyAgreed() {
        KvStore.store(PREFERENCES_SWITCH, KEY_PRIVACY_AGREE, true)
    }

    /**
     * Returns without writing anything when ss is null or the group's store cannot be obtained.
     * Each section below writes only its own keys, and only when its check passes.
     */
    fun applyStartupSwitch(ss: StartupSwitch?) {
        if (ss == null) return
        val mmkv = KvStore.getMMKV(PREFERENCES_SWITCH) ?: return
        // The incense branch is the only one that sets isIncenseRelationConfigChanged, and it also
        // sets saveSwitchResult. The closing event is therefore posted exactly when ss.incense is
        // non-null.
        var saveSwitchResult = false
        var isIncenseRelationConfigChanged = false

        ss.incense?.let { s ->
            KvStore.putValue(mmkv, KEY_INCENSE_STATUS, s.incenseSwitch)
            KvStore.putValue(mmkv, KEY_INCENSE_HAS_INCENSE, s.hasIncense)
            KvStore.putValue(mmkv, KEY_INCENSE_NEED_LOGIN, s.needLogin)
            saveSwitchResult = true
            isIncenseRelationConfigChanged = true
        }

        // A value is stored only when PackedCounter.isValidState accepts it; otherwise the
        // previous fortune switch stays in place.
        if (PackedCounter.isValidState(ss.fortuneEnable)) {
            KvStore.putValue(mmkv, KEY_FORTUNE_SWITCH, ss.fortuneEnable)
            saveSwitchResult = true
        }

        if (PackedCounter.isValidState(ss.blockSensitiveData)) {
            KvStore.putValue(mmkv, KEY_BLOCK_SENSITIVE_DATA, ss.blockSensitiveData)
            saveSwitchResult = true
        }

        if (!TextUtils.isEmpty(ss.serverDomain)) {
            KvStore.putValue(mmkv, KEY_SERVER_DOMAIN, ss.serverDomain)
            saveSwitchResult = true
        }

        // The period is in seconds, as getDataValidPeriod expects. A value of zero or below keeps
        // the stored period.
        if (ss.dataValidPeriod > 0) {
            KvStore.putValue(mmkv, KEY_DATA_VALID_PERIOD, ss.dataValidPeriod)
            saveSwitchResult = true
        }

        if (PackedCounter.isValidState(ss.residentNotificationSwitch)) {
            // This switch goes to RjUtilConfig rather than to this group. When it ends up on, the
            // resident notification is shown and then refreshed. When it ends up off, no
            // notification call is made here.
            RjUtilConfig.setResidentNotificationSwitch(ss.residentNotificationSwitch)
            if (RjUtilConfig.isResidentNotificationOn()) {
                val appContext = BaseApplication.getAppContext()
                ResidentNotificationHelper.showResidentNotification(appContext)
                ResidentNotificationHelper.refreshResidentNotification(appContext)
            }
            saveSwitchResult = true
        }

        if (PackedCounter.isValidState(ss.customCalendarSwitch)) {
            KvStore.putValue(mmkv, KEY_CUSTOM_CALENDAR_SWITCH, ss.customCalendarSwitch)
            saveSwitchResult = true
        }

        ss.daemonConfig?.let { daemonConfig ->
            if (daemonConfig.heartbeatInterval != 0L) {
                KvStore.putValue(mmkv, KEY_HEARTBEAT_INTERVAL, daemonConfig.heartbeatInterval)
                saveSwitchResult = true
            }
        }

        ss.notiPermGuide?.let { n ->
            if (n.daysNotShowAfterActivate >= 0) {
                KvStore.putValue(mmkv, KEY_NOTI_PERM_GUIDE_DAYS_NOT_SHOW, n.daysNotShowAfterActivate)
                saveSwitchResult = true
            }
            if (n.showInterval >= 0) {
                KvStore.putValue(mmkv, KEY_NOTI_PERM_GUIDE_SHOW_INTERVAL, n.showInterval)
                saveSwitchResult = true
            }
            if (n.cancelTimesForbidShow > 0) {
                KvStore.putValue(mmkv, KEY_NOTI_PERM_GUIDE_CANCEL_TIMES_FORBID_SHOW, n.cancelTimesForbidShow)
                saveSwitchResult = true
            }
        }

        ss.adHideStrategy?.let { ah ->
            if (ah.closeTimesToHideCalendarAdSide >= 0) {
                KvStore.putValue(mmkv, KEY_CLOSE_TIMES_HIDE_AD_CALENDAR, ah.closeTimesToHideCalendarAdSide)
                saveSwitchResult = true
            }
            if (ah.closeTimesToHideHuangliAdSide >= 0) {
                KvStore.putValue(mmkv, KEY_CLOSE_TIMES_HIDE_AD_HUANGLI, ah.closeTimesToHideHuangliAdSide)
                saveSwitchResult = true
            }
            if (ah.closeTimesToHideWeatherAdSide >= 0) {
                KvStore.putValue(mmkv, KEY_CLOSE_TIMES_HIDE_AD_WEATHER, ah.closeTimesToHideWeatherAdSide)
                saveSwitchResult = true
            }
        }

        // Notify listeners only when the incense config was part of this update
        if (saveSwitchResult && isIncenseRelationConfigChanged) {
            EventBus.getDefault().post(Dummy())
        }
    }
}
