/*
 * Stores two festival ad switches in the preferences_festival KvStore file. They are saved
 * together and read separately, and each reads as on only when its stored value is 1. The default
 * -1 reads as off.
 */
package com.bellerio.utils.preferences

import com.rj.util.KvStore

object FestivalPrefs {

    private const val festivalPrefsName = "preferences_festival"

    // 节日祈福活动开关
    private const val adPraySwitchKey = "key_ad_pray_switch"

    // 自营广告显示控制
    private const val adMobImgtextSwitchKey = "key_ad_mob_imgtext_switch"

    fun saveAdSwitches(mobiadImgtextSwitch: Int, adPraySwitch: Int) {
        val mmkv = KvStore.getMMKV(festivalPrefsName) ?: return
        // The second putInt is called on whatever the first one returns, and it is skipped if that
        // result is null.
        mmkv.putInt(adMobImgtextSwitchKey, mobiadImgtextSwitch)
                ?.putInt(adPraySwitchKey, adPraySwitch)
    }

    fun isAdMobImgtextSwitchOn(): Boolean = KvStore.get(festivalPrefsName, adMobImgtextSwitchKey, -1) == 1

    fun isAdPraySwitchOn(): Boolean = KvStore.get(festivalPrefsName, adPraySwitchKey, -1) == 1
}
