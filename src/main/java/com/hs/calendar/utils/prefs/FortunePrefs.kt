/*
 * Stores lock flags and last-unlock times for tomorrow, week and month fortunes, plus the fortune
 * tab's ad switches and video-unlock settings. saveConfig copies these from the tab's ExtraConfig,
 * and the mark*Unlocked methods stamp the current time. Each is*FortuneLocked combines a flag with
 * its stamp, so an unlocked fortune stays open while CalendarUtils reports the stamp in the
 * current day, week or month. The ad switch key strings match those in FestivalPrefs but live in a
 * different store, so the two never share values.
 */
package com.hs.calendar.utils.prefs

import com.hs.calendar.http.entity.tab.FortuneTabEntity
import com.hs.calendar.utils.CalendarUtils
import com.rj.util.KvStorage

object FortunePrefs {

    private const val PREF_NAME = "preferences_fortune"

    // ===== 运势锁状态 =====

    private const val KEY_LOCK_STATE_TOMORROW = "key_fortune_lock_state_tomorrow"

    private const val KEY_LOCK_STATE_WEEK = "key_fortune_lock_state_week"

    private const val KEY_LOCK_STATE_MONTH = "key_fortune_lock_state_month"


    // ===== 解锁时间戳 =====

    private const val KEY_UNLOCK_TIME_TOMORROW = "key_fortune_unlock_time_tomorrow"

    private const val KEY_UNLOCK_TIME_WEEK = "key_fortune_unlock_time_week"

    private const val KEY_UNLOCK_TIME_MONTH = "key_fortune_unlock_time_month"

    private const val KEY_AD_MOB_IMGTEXT_SWITCH = "key_ad_mob_imgtext_switch"

    private const val KEY_AD_MOB_BIGIMG_SWITCH = "key_ad_mob_bigimg_switch"

    private const val KEY_UNLOCK_VIDEO_FROM = "key_unlock_video_from"
    private const val KEY_UNLOCK_VIDEO_URL = "key_unlock_video_url"
    private const val KEY_UNLOCK_SUPPORT_PAY_UNLOCK = "key_unlock_support_pay_unlock"

    private fun isLockStateOn(key: String): Boolean {
        // A fortune counts as locked only when the stored value is exactly 1, and a blank key or
        // the -1 default reads as unlocked.
        return key.isNotBlank() && KvStorage.getValue<Int>(PREF_NAME, key, -1) == 1
    }

    private fun isUnlockTimeExpired(key: String): Boolean {
        val currentTime = System.currentTimeMillis()
        // The stamp defaults to 0L when the matching mark method has never run.
        val lastUnlockTime = KvStorage.getValue<Long>(PREF_NAME, key, 0L)
        // Each stamp key is compared over the period its fortune unlocks for, and any other key
        // never counts as expired, which keeps that fortune unlocked.
        return when (key) {
            KEY_UNLOCK_TIME_TOMORROW -> !CalendarUtils.isSameDay(currentTime, lastUnlockTime)
            KEY_UNLOCK_TIME_WEEK -> !CalendarUtils.isSameWeek(currentTime, lastUnlockTime)
            KEY_UNLOCK_TIME_MONTH -> !CalendarUtils.isSameMonth(currentTime, lastUnlockTime)
            else -> false
        }
    }

    private const val KEY_SHOW_FORTUNE_OR_RELATED = "key_show_fortune_or_related"

    /**
     * 获取展示运势或相关内容的标记
     */
    fun getShowFortuneOrRelated(): Int =
        KvStorage.getValue<Int>(PREF_NAME, KEY_SHOW_FORTUNE_OR_RELATED, 0)

    /**
     * 设置展示运势或相关内容的标记
     */
    fun setShowFortuneOrRelated(value: Int) {
        KvStorage.saveValue(PREF_NAME, KEY_SHOW_FORTUNE_OR_RELATED, value)
    }

    /** 明日运势已加锁且当天未解锁 */
    fun isTomorrowFortuneLocked(): Boolean {
        // Example: with the flag at 1 and markTomorrowUnlocked run earlier, if
        // CalendarUtils.isSameDay reports the stamp and now as the same day, expiry is false and
        // this returns false. Once it stops matching, the lock applies again.
        return isLockStateOn(KEY_LOCK_STATE_TOMORROW) && isUnlockTimeExpired(KEY_UNLOCK_TIME_TOMORROW)
    }

    /**
     * 获取解锁视频来源
     */
    fun getUnlockVideoFrom(): Int {
        return KvStorage.getValue<Int>(PREF_NAME, KEY_UNLOCK_VIDEO_FROM, 1)
    }

    /**
     * 获取解锁视频的url
     */
    fun getUnlockVideoUrl(): String? {
        return KvStorage.getValue<String>(PREF_NAME, KEY_UNLOCK_VIDEO_URL, "")
    }

    /** 是否开启图文广告 */
    fun isAdMobImgTextSwitchOn(): Boolean {
        return KvStorage.getValue<Int>(PREF_NAME, KEY_AD_MOB_IMGTEXT_SWITCH, -1)?.let { it == 1 } == true
    }

    /**
     * 是否支持大图广告
     */
    fun isAdMobBigImgSwitchOn(): Boolean {
        return KvStorage.getValue<Int>(PREF_NAME, KEY_AD_MOB_BIGIMG_SWITCH, -1)?.let { it == 1 } == true
    }

    /** 月运势已加锁且本月未解锁 */
    fun isMonthFortuneLocked(): Boolean {
        return isLockStateOn(KEY_LOCK_STATE_MONTH) && isUnlockTimeExpired(KEY_UNLOCK_TIME_MONTH)
    }

    /** 周运势已加锁且本周未解锁 */
    fun isWeekFortuneLocked(): Boolean {
        return isLockStateOn(KEY_LOCK_STATE_WEEK) && isUnlockTimeExpired(KEY_UNLOCK_TIME_WEEK)
    }

    /**
     * 保存运势 tab extra 中的锁状态、广告开关和解锁视频配置。
     */
    fun saveConfig(config: FortuneTabEntity.ExtraConfig?) {
        // A null config writes nothing, and neither does a missing store.
        val entity = config ?: return
        val s = KvStorage.getStore(PREF_NAME) ?: return
        // ===== 锁状态 =====
        if (isFlag(entity.tomorrowFortuneLock)) KvStorage.writeValue(s, KEY_LOCK_STATE_TOMORROW, entity.tomorrowFortuneLock)
        // Each lock flag is written only when isFlag accepts it, and otherwise the saved value
        // stays. The ad switches below follow the same rule.
        if (isFlag(entity.weekFortuneLock)) KvStorage.writeValue(s, KEY_LOCK_STATE_WEEK, entity.weekFortuneLock)
        if (isFlag(entity.monthFortuneLock)) KvStorage.writeValue(s, KEY_LOCK_STATE_MONTH, entity.monthFortuneLock)

        // ===== 解锁视频配置（url 为空时不覆盖） =====
        entity.videoUnlockEntity?.let { item ->
            if (item.videoUrl.isNullOrBlank().not()) {
                KvStorage.writeValue(s, KEY_UNLOCK_VIDEO_URL, item.videoUrl)
            }
            // Unlike the url, the source and pay-unlock values are written whenever the video
            // entity is present, even when the url was skipped.
            KvStorage.writeValue(s, KEY_UNLOCK_VIDEO_FROM, item.videoFrom)
            KvStorage.writeValue(s, KEY_UNLOCK_SUPPORT_PAY_UNLOCK, item.supportPayUnlock)
        }

        if (isFlag(entity.adMobImgTextSwitch)) KvStorage.writeValue(s, KEY_AD_MOB_IMGTEXT_SWITCH, entity.adMobImgTextSwitch)
        if (isFlag(entity.adMobBigImgSwitch)) KvStorage.writeValue(s, KEY_AD_MOB_BIGIMG_SWITCH, entity.adMobBigImgSwitch)
    }

    fun markMonthUnlocked() {
        // Stamping now makes isMonthFortuneLocked false until CalendarUtils.isSameMonth stops
        // matching.
        KvStorage.saveValue(PREF_NAME, KEY_UNLOCK_TIME_MONTH, System.currentTimeMillis())
    }

    /**
     * 是否支持支付解锁
     */
    fun isSupportPayUnlock(): Boolean {
        // This reads the value saveConfig stored from the video entity, and only 1 means pay
        // unlock is supported.
        return KvStorage.getValue<Int>(PREF_NAME, KEY_UNLOCK_SUPPORT_PAY_UNLOCK, -1)?.let { it == 1 } == true
    }

    fun markTomorrowUnlocked() {
        KvStorage.saveValue(PREF_NAME, KEY_UNLOCK_TIME_TOMORROW, System.currentTimeMillis())
    }

    fun markWeekUnlocked() {
        KvStorage.saveValue(PREF_NAME, KEY_UNLOCK_TIME_WEEK, System.currentTimeMillis())
    }
}
