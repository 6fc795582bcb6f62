/*
 * Keeps LuckDay settings in the key-value store named preferences_luckday: the video-unlock
 * config, the pay-unlock and ad image-text switches, a pending-deletion id string and a search
 * count. saveInquiryConfig unwraps an inquiry entity into saveVideoUnlockConfig. The getters read
 * the same keys back with fallbacks, and isSearchTimesAvailable compares the search count with the
 * saved unlock count.
 */
package com.bellerio.utils.preferences

import com.hs.calendar.video.view.VideoUnlockDialogBuilder
import com.hs.calendar.http.entity.LuckDayInquiryEntity
import com.hs.calendar.http.entity.VideoUnlockEntity
import com.rj.util.KvStore

object LuckDayPreferences {

    private const val COLLECTION_TO_BE_DELETED_KEY = "key_luckday_collection_to_be_deleted"

    private const val PREFERENCES_NAME = "preferences_luckday"

    private const val TIMES_UNLOCK_KEY = "key_luckday_times_unlock"

    private const val UNLOCK_VIDEO_URL_KEY = "key_luckday_unlock_video_url"

    private const val SUPPORT_PAY_UNLOCK_KEY = "key_luckday_support_pay_unlock"

    private const val UNLOCK_VIDEO_FROM_KEY = "key_luckday_unlock_video_from"

    private const val AD_MOB_IMGTEXT_SWITCH_KEY = "key_luckday_ad_mob_imgtext_switch"

    /** 搜索次数 */
    private const val SEARCH_TIMES_KEY = "key_luckday_search_times"

    /**
     * 保存视频解锁配置
     */
    fun saveVideoUnlockConfig(entity: VideoUnlockEntity?, adMobImgTextStatus: Int = 0) {
        // When getMMKV yields null, nothing is written. A null entity skips the four unlock keys,
        // but the switch can still be saved.
        KvStore.getMMKV(PREFERENCES_NAME)?.also { mmkv ->
            entity?.let {
                KvStore.putValue(mmkv, TIMES_UNLOCK_KEY, it.timesUnlock)
                KvStore.putValue(mmkv, UNLOCK_VIDEO_URL_KEY, it.videoUrl)
                KvStore.putValue(mmkv, UNLOCK_VIDEO_FROM_KEY, it.videoFrom)
                KvStore.putValue(mmkv, SUPPORT_PAY_UNLOCK_KEY, it.supportPayUnlock)
            }
            // The switch is stored only when PackedCounter.isValidState accepts it, so the default
            // 0 may leave an earlier value in place.
            if (PackedCounter.isValidState(adMobImgTextStatus)) {
                KvStore.putValue(mmkv, AD_MOB_IMGTEXT_SWITCH_KEY, adMobImgTextStatus)
            }
        }
    }

    fun saveInquiryConfig(config: LuckDayInquiryEntity?) {
        // A null config is ignored; its nested videoUnlockConfig may itself be null.
        config?.let { c ->
            saveVideoUnlockConfig(c.videoUnlockConfig, c.mobAdImgTextSwitch)
        }
    }

    /**
     * 查询图文广告开关是否开启
     */
    fun isAdMobImgTextSwitchOn(): Boolean {
        // An unset switch reads as -1, so only a stored 1 counts as on; both 0 and -1 give false.
        return KvStore.get(PREFERENCES_NAME, AD_MOB_IMGTEXT_SWITCH_KEY, -1) == 1
    }

    /**
     * 查询是否支持支付解锁
     */
    fun isSupportPayUnlock(): Boolean {
        // Same rule as the ad switch: -1 when unset, true only for 1.
        return KvStore.get(PREFERENCES_NAME, SUPPORT_PAY_UNLOCK_KEY, -1) == 1
    }

    fun setCollectionToBeDeleted(idsString: String) {
        KvStore.getMMKV(PREFERENCES_NAME)?.also { mmkv ->
            KvStore.putValue(mmkv, COLLECTION_TO_BE_DELETED_KEY, idsString)
        }
    }

    /**
     * Returns the string exactly as it was stored, or an empty string when none was set.
     */
    fun getCollectionToBeDeleted(): String =
        KvStore.get(PREFERENCES_NAME, COLLECTION_TO_BE_DELETED_KEY, "")

    fun clearSearchTimes() {
        PackedCounter.incrementCount(PREFERENCES_NAME, SEARCH_TIMES_KEY)
    }

    /**
     * Falls back to -1 when no unlock config was ever saved; this is the value
     * isSearchTimesAvailable passes on.
     */
    private fun getTimesUnlock(): Int =
        KvStore.get(PREFERENCES_NAME, TIMES_UNLOCK_KEY, -1)

    fun getUnlockVideoUrl(): String? = KvStore.get(PREFERENCES_NAME, UNLOCK_VIDEO_URL_KEY, "")

    /**
     * Defaults to 1 when no unlock config was saved.
     */
    fun getUnlockVideoFrom(): Int = KvStore.get(PREFERENCES_NAME, UNLOCK_VIDEO_FROM_KEY, 1)

    /**
     * 按解锁次数配置判断搜索次数是否可用
     */
    fun isSearchTimesAvailable(): Boolean =
        VideoUnlockDialogBuilder.matchesUnlockCount(
            PREFERENCES_NAME,
            SEARCH_TIMES_KEY,
            getTimesUnlock()
        )

}
