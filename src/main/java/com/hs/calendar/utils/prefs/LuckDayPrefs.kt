/*
 * Stores and reads the lucky-day video-unlock settings in the "preferences_luckday" key-value
 * store. saveInquiryEntity unpacks an inquiry response and passes it to saveUnlockConfig. That
 * method writes the unlock count, video URL, video source and pay-unlock flag, and writes the
 * image-text ad switch only when isFlag accepts it. The getters read the same keys back with
 * defaults, so the on/off readers report false until a 1 has been saved.
 */
package com.hs.calendar.utils.prefs

import com.hs.calendar.http.entity.LuckDayInquiryEntity
import com.hs.calendar.http.entity.VideoUnlockEntity
import com.hs.calendar.video.view.VideoUnlockDialogBuilder
import com.rj.util.KvStorage

object LuckDayPrefs {
    /**
     * Exposes the object itself as a static field so Java code can reach it as
     * LuckDayPrefs.instance.
     */
    @JvmField
    val instance = this

    private const val preferencesLuckday = "preferences_luckday"
    private const val keyUnlockVideoUrl = "key_luckday_unlock_video_url"
    private const val keyTimesUnlock = "key_luckday_times_unlock"
    private const val keySupportPayUnlock = "key_luckday_support_pay_unlock"
    private const val keyUnlockVideoFrom = "key_luckday_unlock_video_from"
    private const val keyAdMobImgTextSwitch = "key_luckday_ad_mob_imgtext_switch"
    private const val keySearchTimes = "key_luckday_search_times"

    /**
     * Reads -1 until an unlock config has been saved. It is passed to matchesUnlockCount as the
     * count to compare the stored search times against.
     */
    private val timesUnlock: Int
        get() = KvStorage.getValue(preferencesLuckday, keyTimesUnlock, -1)

    val unlockVideoFrom: Int
        get() = KvStorage.getValue(preferencesLuckday, keyUnlockVideoFrom, 1)

    val unlockVideoUrl: String?
        get() = KvStorage.getValue(preferencesLuckday, keyUnlockVideoUrl, "")

    /**
     * Only a stored 1 counts as enabled. A missing key reads as -1, and 0 or any other value also
     * yields false.
     */
    val isAdMobImgTextEnabled: Boolean
        get() = KvStorage.getValue(preferencesLuckday, keyAdMobImgTextSwitch, -1) == 1

    fun clearSearchTimes() {
        bumpCount(preferencesLuckday, keySearchTimes)
    }

    fun canUseSearchTimes(): Boolean {
        // The decision is delegated to VideoUnlockDialogBuilder, which gets the store name and
        // search-times key rather than a value read here.
        return VideoUnlockDialogBuilder.matchesUnlockCount(preferencesLuckday, keySearchTimes, timesUnlock)
    }

    fun saveInquiryEntity(entity: LuckDayInquiryEntity?) {
        entity?.let {
            saveUnlockConfig(entity.videoUnlockConfig, entity.mobAdImgTextSwitch)
        }
    }

    /**
     * A null entity leaves the four unlock keys untouched, but the ad switch is still passed to
     * isFlag. If getStore returns null, nothing at all is written.
     */
    fun saveUnlockConfig(entity: VideoUnlockEntity?, adMobImgTextSwitch: Int = 0) {
        KvStorage.getStore(preferencesLuckday)?.apply {
            entity?.let {
                KvStorage.writeValue(this, keyTimesUnlock, entity.timesUnlock)
                KvStorage.writeValue(this, keyUnlockVideoUrl, entity.videoUrl)
                KvStorage.writeValue(this, keyUnlockVideoFrom, entity.videoFrom)
                KvStorage.writeValue(this, keySupportPayUnlock, entity.supportPayUnlock)
            }
            if (isFlag(adMobImgTextSwitch)) {
                KvStorage.writeValue(this, keyAdMobImgTextSwitch, adMobImgTextSwitch)
            }
        }
    }

    fun isSupportPayUnlock(): Boolean {
        return KvStorage.getValue(preferencesLuckday, keySupportPayUnlock, -1) == 1
    }
}
