/*
 * Persists HuangLi tab config: the interpretation video-unlock settings, several ad switches, a
 * refresh multiple and private ad show counters. saveHuangLiTabEntity copies a server
 * HuangLiTabEntity into the store and also pushes the refresh multiple into
 * HuangLiDetailView.adRefreshInterval. The getters read values back with defaults. Show counters
 * and the interpretation click count go through PackedCounter under this store's name.
 * shouldShowHuangLiInterpretUnlock compares that click count against the stored unlock threshold
 * through VideoUnlockDialogBuilder.matchesUnlockCount.
 */
package com.bellerio.utils.preferences

import com.hs.calendar.video.view.VideoUnlockDialogBuilder
import com.bellerio.home.huangli.view.HuangLiDetailView
import com.bellerio.http.entity.tab.HuangLiTabEntity
import com.rj.util.KvStore

/**
 * 黄历tab
 */
object HuangLiTabPreferences {

    private const val preferencesName = "preferences_huangli_tab"

    private const val keyHuangliInterpretTimesUnlock = "key_huangli_interpret_times_unlock"

    private const val keyHuangliInterpretSupportPayUnlock = "key_huangli_interpret_support_pay_unlock"

    private const val keyHuangliInterpretUnlockVideoFrom = "key_huangli_interpret_unlock_video_from"

    private const val keyHuangliInterpretUnlockVideoUrl = "key_huangli_interpret_unlock_video_url"

    /**
     * This is the unlock threshold saved from videoUnlockHuangLiInterpret; it reads as 0 when
     * never saved.
     */
    private val timesUnlock: Int
        get() = KvStore.get(preferencesName, keyHuangliInterpretTimesUnlock, 0)

    val isHuangLiSupportPayUnlock: Boolean
        get() {
            // A null or missing value counts as -1, so pay unlock is on only for a stored 1.
            return (KvStore.get(preferencesName, keyHuangliInterpretSupportPayUnlock, -1) ?: -1) == 1
        }

    private const val keyHuangliInterpretClickTimes = "key_huangli_interpret_click_times"

    fun resetHuangLiInterpretClickTimes() {
        // Delegates to PackedCounter.incrementCount on the click-times key, the same key that
        // shouldShowHuangLiInterpretUnlock reads.
        PackedCounter.incrementCount(preferencesName, keyHuangliInterpretClickTimes)
    }

    fun resetAdPrivateImgtextTodayShowTimes() {
        PackedCounter.incrementCount(preferencesName, keyAdPrivateImgtextTodayShowTimes)
    }

    fun resetAdPrivateBigimgTodayShowTimes() {
        PackedCounter.incrementCount(preferencesName, keyAdPrivateBigimgTodayShowTimes)
    }

    val shouldShowHuangLiInterpretUnlock: Boolean
        get() = VideoUnlockDialogBuilder.matchesUnlockCount(preferencesName, keyHuangliInterpretClickTimes, timesUnlock)

    private const val keyAdMobImgtextSwitch = "key_ad_mob_imgtext_switch"

    val isAdMobImgtextSwitchOn: Boolean
        get() {
            return (KvStore.get(preferencesName, keyAdMobImgtextSwitch, -1) ?: -1) == 1
        }

    private const val keyAdMobImgtextInfoSwitch = "key_ad_mob_imgtext_info_switch"

    val isAdMobImgtextInfoSwitchOn: Boolean
        get() {
            return (KvStore.get(preferencesName, keyAdMobImgtextInfoSwitch, -1) ?: -1) == 1
        }

    private const val keyAdMobBigimgTransSwitch = "key_ad_mob_bigimg_trans_switch"

    val isAdMobBigimgTransSwitchOn: Boolean
        get() {
            return (KvStore.get(preferencesName, keyAdMobBigimgTransSwitch, -1) ?: -1) == 1
        }

    private const val keyAdMobBigimgSwitch = "key_ad_mob_bigimg_switch"

    val isAdMobBigimgSwitchOn: Boolean
        get() {
            // There is no elvis here, but a null result still compares unequal to 1, so this also
            // reads as off when unset.
            return KvStore.get(preferencesName, keyAdMobBigimgSwitch, -1) == 1
        }

    /**
     * 私有广告图文广告已展示的次数
     */
    private const val keyAdPrivateImgtextTodayShowTimes = "key_ad_private_imgtext_today_show_times"

    /**
     * Reads through PackedCounter.getCount rather than KvStore directly, so it must use the same
     * key as the matching reset method.
     */
    val adPrivateImgtextTodayShowTimes: Int
        get() = PackedCounter.getCount(preferencesName, keyAdPrivateImgtextTodayShowTimes)

    /**
     * 私有广告大图广告已展示的次数
     */
    private const val keyAdPrivateBigimgTodayShowTimes = "key_ad_private_bigimg_today_show_times"

    val adPrivateBigimgTodayShowTimes: Int
        get() = PackedCounter.getCount(preferencesName, keyAdPrivateBigimgTodayShowTimes)

    /**
     * 视频解锁的来源配置id
     */
    private const val videoFromDefault = 1

    val unlockVideoFrom: Int
        get() = KvStore.get(preferencesName, keyHuangliInterpretUnlockVideoFrom, videoFromDefault)

    /**
     * 黄历tab的广告刷新间隔
     */
    private const val keySwitchMultipleToRefreshAd = "key_switch_multiple_to_refresh_ad"

    /**
     * With no saved value, switchMultipleToRefreshAd reads as 4.
     */
    private const val keyRefreshAdDefaultValue = 4

    val switchMultipleToRefreshAd: Int
        get() = KvStore.get(preferencesName, keySwitchMultipleToRefreshAd, keyRefreshAdDefaultValue)

    /**
     * 广告视频链接
     */
    val unlockVideoUrl: String?
        get() = KvStore.get(preferencesName, keyHuangliInterpretUnlockVideoUrl, "")

    fun saveHuangLiTabEntity(huangLiEntity: HuangLiTabEntity?){
        // The handle is fetched before the null check, so a null entity still opens the store but
        // writes nothing.
        val mmkv = KvStore.getMMKV(preferencesName) ?: return
        if (huangLiEntity == null) {
            return
        }
        // All four unlock values are written as received, with no blank check on videoUrl.
        huangLiEntity.videoUnlockHuangLiInterpret?.let {
            KvStore.putValue(mmkv, keyHuangliInterpretTimesUnlock, it.timesUnlock)
            KvStore.putValue(mmkv, keyHuangliInterpretUnlockVideoFrom, it.videoFrom)
            KvStore.putValue(mmkv, keyHuangliInterpretUnlockVideoUrl, it.videoUrl)
            KvStore.putValue(mmkv, keyHuangliInterpretSupportPayUnlock, it.supportPayUnlock)
        }
        val config = huangLiEntity.extraConfig
        if (config != null) {
            // Each ad switch is written only when PackedCounter.isValidState accepts it; otherwise
            // the earlier value stays.
            if (PackedCounter.isValidState(config.adMobImgTextSwitch)) {
                KvStore.putValue(mmkv, keyAdMobImgtextSwitch, config.adMobImgTextSwitch)
            }
            if (PackedCounter.isValidState(config.adMobImgTextInfoSwitch)) {
                KvStore.putValue(mmkv, keyAdMobImgtextInfoSwitch, config.adMobImgTextInfoSwitch)
            }
            if (PackedCounter.isValidState(config.adMobBigImgSwitch)) {
                KvStore.putValue(mmkv, keyAdMobBigimgSwitch, config.adMobBigImgSwitch)
            }
            if (PackedCounter.isValidState(config.adMobBigImgTransSwitch)) {
                KvStore.putValue(mmkv, keyAdMobBigimgTransSwitch, config.adMobBigImgTransSwitch)
            }
            // Negative multiples are ignored; a value of 0 or more updates the live
            // HuangLiDetailView.adRefreshInterval at once and is persisted for later reads.
            if (config.switchMultipleToRefreshAd >= 0) {
                HuangLiDetailView.adRefreshInterval = config.switchMultipleToRefreshAd
                KvStore.putValue(mmkv, keySwitchMultipleToRefreshAd, config.switchMultipleToRefreshAd)
            }
        }
    }

}
