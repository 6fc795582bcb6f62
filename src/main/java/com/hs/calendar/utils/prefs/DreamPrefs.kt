/*
 * Keeps the dream feature's video-unlock settings and its ad switch in a store of their own.
 * saveConfig copies these values from a DreamEntity and then sets DreamFetcher.fetched, and the
 * getters read them back with defaults. isSearchUnlocked hands the search counter key and the
 * stored unlock threshold to VideoUnlockDialogBuilder.
 */
package com.hs.calendar.utils.prefs

import com.hs.calendar.dream.DreamFetcher
import com.hs.calendar.http.entity.DreamEntity
import com.hs.calendar.video.view.VideoUnlockDialogBuilder
import com.rj.util.KvStorage

object DreamPrefs {

    private const val PREF_NAME = "preferences_dream"

    private const val KEY_TIMES_UNLOCK = "key_dream_times_unlock"

    private const val KEY_SEARCH_TIMES = "key_dream_search_times"

    private const val KEY_SUPPORT_PAY_UNLOCK = "key_dream_support_pay_unlock"

    private const val KEY_UNLOCK_VIDEO_FROM = "key_dream_unlock_video_from"

    private const val KEY_UNLOCK_VIDEO_URL = "key_dream_unlock_video_url"

    private const val KEY_AD_MOB_BIGIMG_SWITCH = "key_dream_ad_mob_bigimg_switch"

    /**
     * This is the unlock threshold written by saveConfig, and it reads as -1 until a config has
     * been saved.
     */
    private fun getTimesUnlock(): Int =
        KvStorage.getValue<Int>(PREF_NAME, KEY_TIMES_UNLOCK, -1)

    fun getUnlockVideoFrom(): Int =
        KvStorage.getValue<Int>(PREF_NAME, KEY_UNLOCK_VIDEO_FROM, 1)

    fun getUnlockVideoUrl(): String? =
        KvStorage.getValue<String>(PREF_NAME, KEY_UNLOCK_VIDEO_URL, "")

    fun isAdMobBigImgSwitchOn(): Boolean {
        // This is true only when the stored value is exactly 1, so the -1 default or any other
        // number reads as off.
        return KvStorage.getValue<Int>(PREF_NAME, KEY_AD_MOB_BIGIMG_SWITCH, -1)?.let { it == 1 } == true
    }

    fun clearSearchTimes() {
        bumpCount(PREF_NAME, KEY_SEARCH_TIMES)
    }

    fun isSearchUnlocked(): Boolean = VideoUnlockDialogBuilder.matchesUnlockCount(
        PREF_NAME,
        KEY_SEARCH_TIMES,
        getTimesUnlock()
    )

    fun saveConfig(entity: DreamEntity?) {
        // The store is looked up before entity is checked for null, and if either is missing the
        // method returns with fetched left unchanged.
        val kv = KvStorage.getStore(PREF_NAME) ?: return
        entity ?: return
        // All four video-unlock values are written whenever the config object exists, including
        // whatever url it carries.
        entity.videoUnlockConfig?.let {
            KvStorage.writeValue(kv, KEY_TIMES_UNLOCK, it.timesUnlock)
            KvStorage.writeValue(kv, KEY_UNLOCK_VIDEO_URL, it.videoUrl)
            KvStorage.writeValue(kv, KEY_UNLOCK_VIDEO_FROM, it.videoFrom)
            KvStorage.writeValue(kv, KEY_SUPPORT_PAY_UNLOCK, it.supportPayUnlock)
        }
        if (isFlag(entity.mobAdBigImgSwitch)) KvStorage.writeValue(
            kv,
            KEY_AD_MOB_BIGIMG_SWITCH,
            entity.mobAdBigImgSwitch
        )
        // This runs only after the writes, so it is reached only with a non-null entity and an
        // available store.
        DreamFetcher.fetched = true
    }

    /**
     *  是否支持支付解锁
     */
    fun isSupportPayUnlock(): Boolean {
        return KvStorage.getValue<Int>(PREF_NAME, KEY_SUPPORT_PAY_UNLOCK, -1)?.let { it == 1 } == true
    }

}
