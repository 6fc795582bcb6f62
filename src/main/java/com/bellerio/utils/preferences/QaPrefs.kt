/*
 * Stores one integer ad switch in the "preferences_qa" store; isAdMobImgtextSwitchOn reports on
 * only for a stored 1, and the -1 fallback for an unset key reads as off.
 */
package com.bellerio.utils.preferences

import com.rj.util.KvStore

object QaPrefs {

    private const val preferencesQa = "preferences_qa"
    private const val keyAdMobImgtextSwitch = "key_ad_mob_imgtext_switch"

    fun isAdMobImgtextSwitchOn(): Boolean {
        val switch = KvStore.get(preferencesQa, keyAdMobImgtextSwitch, -1)
        return switch != null && switch == 1
    }

    fun setAdMobImgtextSwitch(value: Int) {
        KvStore.store(preferencesQa, keyAdMobImgtextSwitch, value)
    }
}
