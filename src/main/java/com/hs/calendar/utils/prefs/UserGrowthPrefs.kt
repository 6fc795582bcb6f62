/*
 * Caches the user's growth-level profile and blessing-entrance state in the
 * "preferences_user_info" store. saveUserGrowthInfo writes sixteen level fields in one pass, and
 * clearGrowthInfo removes those same sixteen keys. The read-only properties return each field with
 * a default of 0 for numbers and "" for strings. The blessing entrance uses two keys that
 * clearGrowthInfo leaves alone: setBlessStatus stores the status and recordBlessEntranceTime
 * stamps the current time. isBlessEntranceAvailable combines the two, so recording an entrance
 * action hides the entrance until CalendarUtils no longer reports the same day.
 */
package com.hs.calendar.utils.prefs

import com.hs.calendar.utils.CalendarUtils
import com.rj.util.KvStorage

object UserGrowthPrefs {
    @JvmField
    val instance = this

    private const val preferencesUserInfo = "preferences_user_info"

    //用户等级信息
    private const val keyBlessStatus = "key_user_bless_status"
    private const val keyBlessEntranceActionTime = "key_user_bless_entrance_action_time"
    private const val keyCurLevel = "key_user_growth_info_curlevel"
    private const val keyCurLevelName = "key_user_growth_info_curlevelname"
    private const val keyNextLevel = "key_user_growth_info_nextlevel"
    private const val keyMaxLevel = "key_user_growth_info_maxlevel"
    private const val keyRequireGrowth = "key_user_growth_info_requiregrowth"
    private const val keyTodayGrowth = "key_user_growth_info_todaygrowth"
    private const val keyTotalGrowth = "key_user_growth_info_totalgrowth"
    private const val keyHasUpgraded = "key_user_growth_info_hasupgraded"
    private const val keyAssetsAmount = "key_user_growth_info_assetsAmount"
    private const val keyNeedMerit = "key_user_growth_info_need_merit"
    private const val keyMeritProgress = "key_user_growth_info_merit_progress"
    private const val keyStartColor = "key_user_growth_info_start_color"
    private const val keyEndColor = "key_user_growth_info_end_color"
    private const val keyBackground = "key_user_growth_info_background"
    private const val keyRightIcon = "key_user_growth_info_right_icon"
    private const val keyLevelColor = "key_user_growth_info_level_color"

    /**
     * Defaults to -1 when never set. Only a stored 1 lets isBlessEntranceAvailable return true.
     */
    val blessStatus: Int
        get() = KvStorage.getValue(preferencesUserInfo, keyBlessStatus, -1)

    val todayGrowth: Int
        get() = KvStorage.getValue(preferencesUserInfo, keyTodayGrowth, 0)

    val totalGrowth: Int
        get() = KvStorage.getValue(preferencesUserInfo, keyTotalGrowth, 0)

    val requireGrowth: Int
        get() = KvStorage.getValue(preferencesUserInfo, keyRequireGrowth, 0)

    val curLevel: Int
        get() = KvStorage.getValue(preferencesUserInfo, keyCurLevel, 0)

    val curLevelName: String?
        get() = KvStorage.getValue(preferencesUserInfo, keyCurLevelName, "")

    val nextLevel: Int
        get() = KvStorage.getValue(preferencesUserInfo, keyNextLevel, 0)

    val maxLevel: Int
        get() = KvStorage.getValue(preferencesUserInfo, keyMaxLevel, 0)

    /**
     * Stored as an Int rather than a Boolean, reading 0 when unset.
     */
    val hasUpgraded: Int
        get() = KvStorage.getValue(preferencesUserInfo, keyHasUpgraded, 0)

    /**
     * Written both by saveUserGrowthInfo and by setAssetsAmount, so the later call wins.
     */
    val assetsAmount: Int
        get() = KvStorage.getValue(preferencesUserInfo, keyAssetsAmount, 0)

    val needMerit: Int
        get() = KvStorage.getValue(preferencesUserInfo, keyNeedMerit, 0)

    val meritProgress: Int
        get() = KvStorage.getValue(preferencesUserInfo, keyMeritProgress, 0)

    val startColor: String?
        get() = KvStorage.getValue(preferencesUserInfo, keyStartColor, "")

    val endColor: String?
        get() = KvStorage.getValue(preferencesUserInfo, keyEndColor, "")

    val background: String?
        get() = KvStorage.getValue(preferencesUserInfo, keyBackground, "")

    val rightIcon: String?
        get() = KvStorage.getValue(preferencesUserInfo, keyRightIcon, "")

    val levelColor: String?
        get() = KvStorage.getValue(preferencesUserInfo, keyLevelColor, "")

    /**
     * Writes through the store's putInt directly. If getStore returns null, the status is silently
     * not saved.
     */
    fun setBlessStatus(status: Int) {
        KvStorage.getStore(preferencesUserInfo)?.apply { putInt(keyBlessStatus, status) }
    }

    fun saveUserGrowthInfo(
        curLevel: Int,
        curLevelName: String?,
        nextLevel: Int,
        maxLevel: Int,
        requireGrowth: Int,
        todayGrowth: Int,
        totalGrowth: Int,
        hasUpgraded: Int,
        assetsAmount: Int,
        needMerit: Int,
        meritProgress: Int,
        startColor: String?,
        endColor: String?,
        background: String?,
        rightIcon: String?,
        levelColor: String?
    ) {
        // Each key here must match a getter above and a removeKey call in clearGrowthInfo. Adding
        // a field means updating all three places, or stale values will survive a clear.
        KvStorage.getStore(preferencesUserInfo)?.apply {
            KvStorage.writeValue(this, keyCurLevel, curLevel)
            KvStorage.writeValue(this, keyCurLevelName, curLevelName)
            KvStorage.writeValue(this, keyNextLevel, nextLevel)
            KvStorage.writeValue(this, keyMaxLevel, maxLevel)
            KvStorage.writeValue(this, keyRequireGrowth, requireGrowth)
            KvStorage.writeValue(this, keyTodayGrowth, todayGrowth)
            KvStorage.writeValue(this, keyTotalGrowth, totalGrowth)
            KvStorage.writeValue(this, keyHasUpgraded, hasUpgraded)
            KvStorage.writeValue(this, keyAssetsAmount, assetsAmount)
            KvStorage.writeValue(this, keyNeedMerit, needMerit)
            KvStorage.writeValue(this, keyMeritProgress, meritProgress)
            KvStorage.writeValue(this, keyStartColor, startColor)
            KvStorage.writeValue(this, keyEndColor, endColor)
            KvStorage.writeValue(this, keyBackground, background)
            KvStorage.writeValue(this, keyRightIcon, rightIcon)
            KvStorage.writeValue(this, keyLevelColor, levelColor)
        }
    }

    /**
     * keyBlessStatus and keyBlessEntranceActionTime are not removed, so the blessing state
     * outlives a growth-info clear.
     */
    fun clearGrowthInfo() {
        KvStorage.getStore(preferencesUserInfo)?.apply {
            KvStorage.removeKey(this, keyCurLevel)
            KvStorage.removeKey(this, keyCurLevelName)
            KvStorage.removeKey(this, keyNextLevel)
            KvStorage.removeKey(this, keyMaxLevel)
            KvStorage.removeKey(this, keyRequireGrowth)
            KvStorage.removeKey(this, keyTodayGrowth)
            KvStorage.removeKey(this, keyTotalGrowth)
            KvStorage.removeKey(this, keyHasUpgraded)
            KvStorage.removeKey(this, keyAssetsAmount)
            KvStorage.removeKey(this, keyNeedMerit)
            KvStorage.removeKey(this, keyMeritProgress)
            KvStorage.removeKey(this, keyStartColor)
            KvStorage.removeKey(this, keyEndColor)
            KvStorage.removeKey(this, keyBackground)
            KvStorage.removeKey(this, keyRightIcon)
            KvStorage.removeKey(this, keyLevelColor)
        }
    }

    /**
     * Saves epoch milliseconds as a Long. isBlessEntranceAvailable reads it back with a 0L
     * default.
     */
    fun recordBlessEntranceTime() {
        KvStorage.getStore(preferencesUserInfo)?.apply {
            putLong(keyBlessEntranceActionTime, System.currentTimeMillis())
        }
    }

    fun isBlessEntranceAvailable(): Boolean {
        // A missing timestamp reads as 0L and is compared against the current time like any other
        // recorded time.
        val lastTime = KvStorage.getValue(preferencesUserInfo, keyBlessEntranceActionTime, 0L)
        // True only when the status is 1 and isSameDay reports the last action and now as
        // different days. For example, status 1 with an action recorded earlier today gives false,
        // while status 0 gives false whatever the time.
        return if (blessStatus == 1 && !CalendarUtils.isSameDay(lastTime, System.currentTimeMillis())) {
            true
        } else false
    }

    fun setAssetsAmount(amount: Int) {
        // Negative amounts are ignored and the previous value stays. For example, -5 changes
        // nothing, while 0 is written.
        if (amount >= 0) {
            KvStorage.saveValue(preferencesUserInfo, keyAssetsAmount, amount)
        }
    }
}
