/*
 * Persists switches from a MineTabEntity.ExtraConfig and a task number in the
 * "preferences_mine_tab" store. saveExtraConfig writes each switch only when
 * PackedCounter.isValidState accepts its value, and otherwise leaves the earlier stored value in
 * place. The is…On readers treat only a stored 1 as on. When nothing was saved they fall back to
 * -1, which reads as off.
 */
package com.bellerio.utils.preferences

import com.hs.calendar.http.entity.tab.MineTabEntity
import com.rj.util.KvStore

object MineTabPrefs {

    private const val keyMinetabTaskNum = "key_minetab_task_num"

    private const val preferencesMineTab = "preferences_mine_tab"
    private const val keyAdMobBigimgSwitch = "key_ad_mob_bigimg_switch"

    private const val keyMinetabPrivilegeSwitch = "key_minetab_privilege_switch"
    private const val keyMinetabCommonareaSwitch = "key_minetab_commonarea_switch"
    private const val keyMinetabNavSwitch = "key_minetab_nav_switch"
    private const val keyMinetabLittlebannersSwitch = "key_minetab_littlebanners_switch"
    private const val keyMinetabIcontoolsSwitch = "key_minetab_icontools_switch"

    fun saveExtraConfig(config: MineTabEntity.ExtraConfig?) {
        // A null config writes nothing.
        config ?: return
        KvStore.getMMKV(preferencesMineTab)?.apply {
            // Each switch is checked on its own, so one rejected value does not stop the others
            // from being saved.
            if (PackedCounter.isValidState(config.adMobBigImgSwitch)) {
                KvStore.putValue(this, keyAdMobBigimgSwitch, config.adMobBigImgSwitch)
            }

            if (PackedCounter.isValidState(config.privilegeSwitch)) {
                KvStore.putValue(this, keyMinetabPrivilegeSwitch, config.privilegeSwitch)
            }

            if (PackedCounter.isValidState(config.navSwitch)) {
                KvStore.putValue(this, keyMinetabNavSwitch, config.navSwitch)
            }

            if (PackedCounter.isValidState(config.commonAreaSwitch)) {
                KvStore.putValue(this, keyMinetabCommonareaSwitch, config.commonAreaSwitch)
            }

            if (PackedCounter.isValidState(config.littleBannersSwitch)) {
                KvStore.putValue(this, keyMinetabLittlebannersSwitch, config.littleBannersSwitch)
            }

            if (PackedCounter.isValidState(config.iconToolsSwitch)) {
                KvStore.putValue(this, keyMinetabIcontoolsSwitch, config.iconToolsSwitch)
            }
        }
    }

    fun isAdMobBigImgSwitchOn(): Boolean {
        val switch = KvStore.get(preferencesMineTab, keyAdMobBigimgSwitch, -1)
        // Only 1 means on; the -1 fallback, 0 and any other value all return false, and the other
        // five readers below follow the same rule.
        return switch != null && switch == 1
    }

    fun isPrivilegeSwitchOn(): Boolean {
        val switch = KvStore.get(preferencesMineTab, keyMinetabPrivilegeSwitch, -1)
        return switch != null && switch == 1
    }

    fun isLittleBannersSwitchOn(): Boolean {
        val switch = KvStore.get(preferencesMineTab, keyMinetabLittlebannersSwitch, -1)
        return switch != null && switch == 1
    }

    fun isCommonAreaSwitchOn(): Boolean {
        val switch = KvStore.get(preferencesMineTab, keyMinetabCommonareaSwitch, -1)
        return switch != null && switch == 1
    }

    fun isIconToolsSwitchOn(): Boolean {
        val switch = KvStore.get(preferencesMineTab, keyMinetabIcontoolsSwitch, -1)
        return switch != null && switch == 1
    }

    fun isNavSwitchOn(): Boolean {
        val switch = KvStore.get(preferencesMineTab, keyMinetabNavSwitch, -1)
        return switch != null && switch == 1
    }

    fun setMinetabTaskNum(num: Int?) {
        KvStore.getMMKV(preferencesMineTab)?.apply {
            KvStore.putValue(this, keyMinetabTaskNum, num)
        }
    }

    fun getMinetabTaskNum(): Int {
        // Returns 0 when no task number has been stored.
        return KvStore.get(preferencesMineTab, keyMinetabTaskNum, 0)
    }
}
