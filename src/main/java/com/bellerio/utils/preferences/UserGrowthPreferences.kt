/*
 * Caches the user's growth and level data, merit progress, display colors and icons, plus a share
 * flag, in the key-value store named preferences_user_info. saveUserGrowthInfo writes all sixteen
 * growth values through one store handle, and clearGrowthInfo removes that same set. Each getter
 * reads one key, falling back to 0 for numbers or an empty string for text. setAssetsAmount can
 * later overwrite the asset amount on its own, and the share flag lives outside the cleared set.
 */
package com.bellerio.utils.preferences

import com.rj.util.KvStore

object UserGrowthPreferences {

    private const val TOTAL_GROWTH_KEY = "key_user_growth_info_totalgrowth"

    private const val PREFERENCES_NAME = "preferences_user_info"

    private const val CUR_LEVEL_KEY = "key_user_growth_info_curlevel"

    private const val CUR_LEVEL_NAME_KEY = "key_user_growth_info_curlevelname"

    private const val MAX_LEVEL_KEY = "key_user_growth_info_maxlevel"

    private const val NEXT_LEVEL_KEY = "key_user_growth_info_nextlevel"

    private const val REQUIRE_GROWTH_KEY = "key_user_growth_info_requiregrowth"

    private const val TODAY_GROWTH_KEY = "key_user_growth_info_todaygrowth"

    private const val HAS_UPGRADED_KEY = "key_user_growth_info_hasupgraded"

    private const val ASSETS_AMOUNT_KEY = "key_user_growth_info_assetsAmount"

    private const val NEED_MERIT_KEY = "key_user_growth_info_need_merit"

    private const val START_COLOR_KEY = "key_user_growth_info_start_color"

    private const val MERIT_PROGRESS_KEY = "key_user_growth_info_merit_progress"

    private const val END_COLOR_KEY = "key_user_growth_info_end_color"

    private const val BACKGROUND_KEY = "key_user_growth_info_background"

    private const val LEVEL_COLOR_KEY = "key_user_growth_info_level_color"

    private const val RIGHT_ICON_KEY = "key_user_growth_info_right_icon"

    /**
     * Unlike the growth keys, this one is not removed by clearGrowthInfo, so the flag survives a
     * growth-info clear.
     */
    private const val SHARE_ACTIVE_NEW_USER_KEY = "key_share_active_new_user"

    /**
     * Only ever sets the flag to true; nothing here resets it, and isShareActiveNewUser reads
     * false until this runs.
     */
    fun setShareActiveNewUser() {
        KvStore.store(PREFERENCES_NAME, SHARE_ACTIVE_NEW_USER_KEY, true)
    }

    fun isShareActiveNewUser(): Boolean {
        return KvStore.get(PREFERENCES_NAME, SHARE_ACTIVE_NEW_USER_KEY, false)
    }

    /**
     * Every field is written on each call, so a partial update must pass the current values for
     * the rest. Values are stored as the caller gives them, without the negative check that
     * setAssetsAmount applies.
     */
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
        // If getMMKV yields null, the whole save is skipped without any signal.
        KvStore.getMMKV(PREFERENCES_NAME)?.also { mmkv ->
            KvStore.putValue(mmkv, CUR_LEVEL_KEY, curLevel)
            KvStore.putValue(mmkv, CUR_LEVEL_NAME_KEY, curLevelName)
            KvStore.putValue(mmkv, NEXT_LEVEL_KEY, nextLevel)
            KvStore.putValue(mmkv, MAX_LEVEL_KEY, maxLevel)
            KvStore.putValue(mmkv, REQUIRE_GROWTH_KEY, requireGrowth)
            KvStore.putValue(mmkv, TODAY_GROWTH_KEY, todayGrowth)
            KvStore.putValue(mmkv, TOTAL_GROWTH_KEY, totalGrowth)
            KvStore.putValue(mmkv, HAS_UPGRADED_KEY, hasUpgraded)
            KvStore.putValue(mmkv, ASSETS_AMOUNT_KEY, assetsAmount)
            KvStore.putValue(mmkv, NEED_MERIT_KEY, needMerit)
            KvStore.putValue(mmkv, MERIT_PROGRESS_KEY, meritProgress)
            KvStore.putValue(mmkv, START_COLOR_KEY, startColor)
            KvStore.putValue(mmkv, END_COLOR_KEY, endColor)
            KvStore.putValue(mmkv, BACKGROUND_KEY, background)
            KvStore.putValue(mmkv, RIGHT_ICON_KEY, rightIcon)
            KvStore.putValue(mmkv, LEVEL_COLOR_KEY, levelColor)
        }
    }

    fun clearGrowthInfo() {
        // Removes exactly the sixteen keys that saveUserGrowthInfo writes; afterwards each numeric
        // getter returns 0 and each text getter returns an empty string.
        KvStore.getMMKV(PREFERENCES_NAME)?.also { mmkv ->
            KvStore.removeKey(mmkv, CUR_LEVEL_KEY)
            KvStore.removeKey(mmkv, CUR_LEVEL_NAME_KEY)
            KvStore.removeKey(mmkv, NEXT_LEVEL_KEY)
            KvStore.removeKey(mmkv, MAX_LEVEL_KEY)
            KvStore.removeKey(mmkv, REQUIRE_GROWTH_KEY)
            KvStore.removeKey(mmkv, TODAY_GROWTH_KEY)
            KvStore.removeKey(mmkv, TOTAL_GROWTH_KEY)
            KvStore.removeKey(mmkv, HAS_UPGRADED_KEY)
            KvStore.removeKey(mmkv, ASSETS_AMOUNT_KEY)
            KvStore.removeKey(mmkv, NEED_MERIT_KEY)
            KvStore.removeKey(mmkv, MERIT_PROGRESS_KEY)
            KvStore.removeKey(mmkv, START_COLOR_KEY)
            KvStore.removeKey(mmkv, END_COLOR_KEY)
            KvStore.removeKey(mmkv, BACKGROUND_KEY)
            KvStore.removeKey(mmkv, RIGHT_ICON_KEY)
            KvStore.removeKey(mmkv, LEVEL_COLOR_KEY)
        }
    }

    /**
     * Returns 0 both for a stored 0 and for missing data, so the two cases cannot be told apart
     * here.
     */
    fun getTotalGrowth(): Int {
        return KvStore.get(PREFERENCES_NAME, TOTAL_GROWTH_KEY, 0)
    }

    fun getCurLevel(): Int {
        return KvStore.get(PREFERENCES_NAME, CUR_LEVEL_KEY, 0)
    }

    fun getTodayGrowth(): Int {
        return KvStore.get(PREFERENCES_NAME, TODAY_GROWTH_KEY, 0)
    }

    fun getAssetsAmount(): Int {
        // Reads the key written by both saveUserGrowthInfo and setAssetsAmount, so whichever ran
        // last wins.
        return KvStore.get(PREFERENCES_NAME, ASSETS_AMOUNT_KEY, 0)
    }

    /**
     * Declared nullable, but with the empty-string fallback an unset name reads as an empty
     * string.
     */
    fun getCurLevelName(): String? {
        return KvStore.get(PREFERENCES_NAME, CUR_LEVEL_NAME_KEY, "")
    }

    fun getNextLevel(): Int {
        return KvStore.get(PREFERENCES_NAME, NEXT_LEVEL_KEY, 0)
    }

    fun getMaxLevel(): Int {
        return KvStore.get(PREFERENCES_NAME, MAX_LEVEL_KEY, 0)
    }

    fun getRequireGrowth(): Int {
        return KvStore.get(PREFERENCES_NAME, REQUIRE_GROWTH_KEY, 0)
    }

    /**
     * Kept as an Int rather than a Boolean; returns 0 when unset.
     */
    fun getHasUpgraded(): Int {
        return KvStore.get(PREFERENCES_NAME, HAS_UPGRADED_KEY, 0)
    }

    fun getNeedMerit(): Int {
        return KvStore.get(PREFERENCES_NAME, NEED_MERIT_KEY, 0)
    }

    fun getMeritProgress(): Int {
        return KvStore.get(PREFERENCES_NAME, MERIT_PROGRESS_KEY, 0)
    }

    /**
     * Colors are stored as the strings given; no format is checked here.
     */
    fun getStartColor(): String? {
        return KvStore.get(PREFERENCES_NAME, START_COLOR_KEY, "")
    }

    fun getEndColor(): String? {
        return KvStore.get(PREFERENCES_NAME, END_COLOR_KEY, "")
    }

    fun getBackground(): String? {
        return KvStore.get(PREFERENCES_NAME, BACKGROUND_KEY, "")
    }

    fun getRightIcon(): String? {
        return KvStore.get(PREFERENCES_NAME, RIGHT_ICON_KEY, "")
    }

    fun getLevelColor(): String? {
        return KvStore.get(PREFERENCES_NAME, LEVEL_COLOR_KEY, "")
    }

    /**
     * Negative amounts are dropped and the stored value stays: with 120 stored,
     * setAssetsAmount(-5) still leaves 120. Zero is accepted.
     */
    fun setAssetsAmount(assetsAmount: Int) {
        if (assetsAmount >= 0) {
            KvStore.store(PREFERENCES_NAME, ASSETS_AMOUNT_KEY, assetsAmount)
        }
    }
}
