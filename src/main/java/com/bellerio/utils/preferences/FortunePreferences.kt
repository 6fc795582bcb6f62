/*
 * Caches fortune-screen server config in a key-value store and exposes it as typed reads.
 * saveExtraConfig writes the video-unlock settings and ad switches from one ExtraConfig through a
 * single store handle. The getters read these values back, each falling back to a default when the
 * key is missing. Switches are stored as integers and count as on only when the stored value is 1,
 * so an unset switch (default -1) reads as off.
 */
package com.bellerio.utils.preferences

import com.hs.calendar.http.entity.tab.FortuneTabEntity
import com.rj.util.KvStore

object FortunePreferences {

    private const val preferencesName = "preferences_fortune"

    private const val keyUnlockSupportPayUnlock = "key_unlock_support_pay_unlock"

    private const val keyUnlockVideoFrom = "key_unlock_video_from"

    private const val keyAdMobImgtextSwitch = "key_ad_mob_imgtext_switch"

    private const val keyUnlockVideoUrl = "key_unlock_video_url"

    private const val keyAdMobBigimgSwitch = "key_ad_mob_bigimg_switch"

    private const val keyShowFortuneOrRelated = "key_show_fortune_or_related"

    private const val keyLotteryNumsCardSwitch = "key_lottery_nums_card_switch"

    val isPayUnlockSupported: Boolean
        get() {
            // A missing or null value becomes -1, so pay unlock stays off until the server sends
            // 1.
            val result = KvStore.get(preferencesName, keyUnlockSupportPayUnlock, -1) ?: -1
            return result == 1
        }

    /**
     * Callers read and write this directly; it reads as 0 when never set.
     */
    var showFortuneOrRelated: Int
        get() = KvStore.get(preferencesName, keyShowFortuneOrRelated, 0)
        set(value) = KvStore.store(preferencesName, keyShowFortuneOrRelated, value)

    private const val videoFromDefault = 1

    /**
     * 视频解锁的来源配置id
     */
    val unlockVideoFrom: Int
        get() = KvStore.get(preferencesName, keyUnlockVideoFrom, videoFromDefault)

    /**
     * 广告视频链接
     */
    val unlockVideoUrl: String?
        get() = KvStore.get(preferencesName, keyUnlockVideoUrl, "")

    val isAdMobBigImgSwitchOn: Boolean
        get() {
            return (KvStore.get(preferencesName, keyAdMobBigimgSwitch, -1) ?: -1) == 1
        }

    val isLotteryNumsCardSwitchOn: Boolean
        get() {
            return (KvStore.get(preferencesName, keyLotteryNumsCardSwitch, -1) ?: -1) == 1
        }

    val isAdMobImgTextSwitchOn: Boolean
        get() {
            return (KvStore.get(preferencesName, keyAdMobImgtextSwitch, -1) ?: -1) == 1
        }

    fun saveExtraConfig(extraConfig: FortuneTabEntity.ExtraConfig?) {
        if (extraConfig == null) {
            return
        }
        // One store handle serves every write below; if it cannot be obtained, nothing is saved.
        val mmkv = KvStore.getMMKV(preferencesName) ?: return
        extraConfig.videoUnlockEntity?.let {
            val url = it.videoUrl
            // A null or blank URL keeps the previous one, while videoFrom and supportPayUnlock are
            // overwritten whenever videoUnlockEntity is present.
            if (url != null && url.isNotBlank()) {
                KvStore.putValue(mmkv, keyUnlockVideoUrl, it.videoUrl)
            }
            KvStore.putValue(mmkv, keyUnlockVideoFrom, it.videoFrom)
            KvStore.putValue(mmkv, keyUnlockSupportPayUnlock, it.supportPayUnlock)
        }
        // Each switch is written only when PackedCounter.isValidState accepts it; otherwise the
        // stored value stays as it was.
        if (PackedCounter.isValidState(extraConfig.adMobImgTextSwitch)) {
            KvStore.putValue(mmkv, keyAdMobImgtextSwitch, extraConfig.adMobImgTextSwitch)
        }
        if (PackedCounter.isValidState(extraConfig.adMobBigImgSwitch)) {
            KvStore.putValue(mmkv, keyAdMobBigimgSwitch, extraConfig.adMobBigImgSwitch)
        }
        if (PackedCounter.isValidState(extraConfig.lotteryNumsCardSwitch)) {
            KvStore.putValue(mmkv, keyLotteryNumsCardSwitch, extraConfig.lotteryNumsCardSwitch)
        }
    }

}
