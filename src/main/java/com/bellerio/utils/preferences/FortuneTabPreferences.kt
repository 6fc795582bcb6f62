/*
 * Holds the fortune tab's two ad switches and a one-time ad guide flag in a dedicated store.
 * saveExtraConfig copies switches from server config, and the getters treat only a stored 1 as on.
 */
package com.bellerio.utils.preferences

import com.hs.calendar.http.entity.tab.FortuneTabEntity
import com.rj.util.KvStore

/**
 * 运势tab
 */
object FortuneTabPreferences {

    private const val preferencesName = "preferences_fortune_tab"

    private const val keyAdMobImgtextSwitch = "key_ad_mob_imgtext_switch"

    private const val keyAdMobBigimgSwitch = "key_ad_mob_bigimg_switch"

    val isAdMobBigImgSwitchOn: Boolean
        get() {
            // An unset switch reads as -1, so it is off.
            val result = KvStore.get(preferencesName, keyAdMobBigimgSwitch, -1) ?: -1
            return result == 1
        }

    val isAdMobImgTextSwitchOn: Boolean
        get() {
            val result = KvStore.get(preferencesName, keyAdMobImgtextSwitch, -1) ?: -1
            return result == 1
        }

    fun saveExtraConfig(extraConfig: FortuneTabEntity.ExtraConfig?) {
        if (extraConfig == null) {
            return
        }
        // Nothing is written if the store handle is unavailable; a switch value that fails
        // PackedCounter.isValidState leaves the old value in place.
        val mmkv = KvStore.getMMKV(preferencesName) ?: return
        if (PackedCounter.isValidState(extraConfig.adMobImgTextSwitch)) {
            KvStore.putValue(mmkv, keyAdMobImgtextSwitch, extraConfig.adMobImgTextSwitch)
        }
        if (PackedCounter.isValidState(extraConfig.adMobBigImgSwitch)) {
            KvStore.putValue(mmkv, keyAdMobBigimgSwitch, extraConfig.adMobBigImgSwitch)
        }
    }

    private const val keyAdGuideShowed = "key_ad_guide_showed"

    /**
     * Once this is set to true, shouldShowAdGuide returns false from then on; nothing here clears
     * it.
     */
    fun markAdGuideShowed() {
        KvStore.store(preferencesName, keyAdGuideShowed, true)
    }

    val shouldShowAdGuide: Boolean
        get() {
            return !KvStore.get(preferencesName, keyAdGuideShowed, false)
        }

}
