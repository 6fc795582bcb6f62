/*
 * Stores the dream feature's server settings in the preferences_dream KvStore file: video-unlock
 * settings, a pay-unlock flag and a big-image ad switch. The read-only properties read from the
 * store on each access. saveDreamConfig writes the settings and then sets DreamFetcher.fetched.
 * canUseSearchTimes passes this file, the search-times key and the saved unlock value to
 * VideoUnlockDialogBuilder.needUnlock.
 */
package com.bellerio.utils.preferences

import com.bellerio.advertise.video.view.VideoUnlockDialogBuilder
import com.hs.calendar.http.entity.DreamEntity
import com.hs.calendar.dream.DreamFetcher
import com.rj.util.KvStore

object DreamPrefs {

    private const val dreamPrefsName = "preferences_dream"

    private const val dreamTimesUnlockKey = "key_dream_times_unlock"
    /**
     * Returns -1 until saveDreamConfig has stored a timesUnlock value.
     */
    private val dreamTimesUnlock: Int
        get() = KvStore.get(dreamPrefsName, dreamTimesUnlockKey, -1)

    private const val unlockVideoUrlKey = "key_dream_unlock_video_url"
    val unlockVideoUrl: String?
        get() = KvStore.get(dreamPrefsName, unlockVideoUrlKey, "")

    private const val supportPayUnlockKey = "key_dream_support_pay_unlock"
    /**
     * True only when the stored value is 1. The default -1, or any other value, gives false.
     */
    val isSupportPayUnlock: Boolean
        get() = KvStore.get(dreamPrefsName, supportPayUnlockKey, -1) == 1

    private const val unlockVideoFromKey = "key_dream_unlock_video_from"
    val unlockVideoFrom: Int
        get() = KvStore.get(dreamPrefsName, unlockVideoFromKey, 1)

    private const val adMobBigimgSwitchKey = "key_dream_ad_mob_bigimg_switch"
    val isAdMobBigimgSwitchOn: Boolean
        get() = KvStore.get(dreamPrefsName, adMobBigimgSwitchKey, -1) == 1

    private const val searchTimesKey = "key_dream_search_times"

    /**
     * Updates the search-times key through PackedCounter.incrementCount. This is the same key that
     * canUseSearchTimes passes on.
     */
    fun clearSearchTimes() = PackedCounter.incrementCount(dreamPrefsName, searchTimesKey)

    fun canUseSearchTimes(): Boolean = VideoUnlockDialogBuilder.needUnlock(dreamPrefsName, searchTimesKey, dreamTimesUnlock)

    fun saveDreamConfig(dreamEntity: DreamEntity?) {
        val mmkv = KvStore.getMMKV(dreamPrefsName) ?: return
        // A missing store or a null entity returns early, so DreamFetcher.fetched stays unchanged.
        if (dreamEntity == null) return
        // If videoUnlockConfig is null, all four unlock writes are skipped, but the ad switch
        // check and the fetched flag still run.
        dreamEntity.videoUnlockConfig?.apply {
            KvStore.putValue(mmkv, dreamTimesUnlockKey, timesUnlock)
            KvStore.putValue(mmkv, unlockVideoUrlKey, videoUrl)
            KvStore.putValue(mmkv, unlockVideoFromKey, videoFrom)
            KvStore.putValue(mmkv, supportPayUnlockKey, supportPayUnlock)
        }
        if (PackedCounter.isValidState(dreamEntity.mobAdBigImgSwitch)) {
            // 自营广告大图开关：1 表示开启，-1 表示关闭
            KvStore.putValue(mmkv, adMobBigimgSwitchKey, dreamEntity.mobAdBigImgSwitch)
        }
        // Reached only when both the store and the entity are non-null, whether or not any value
        // was written above.
        DreamFetcher.fetched = true
    }
}
