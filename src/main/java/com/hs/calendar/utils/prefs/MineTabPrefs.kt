/*
 * Keeps the mine tab's settings in the KvStorage store named by PREFERENCES_MINE_TAB: a task count
 * and a group of on/off switches. saveConfig is the write path, copying switches from a
 * MineTabEntity.ExtraConfig, and the is...On readers are the read path. Every switch is kept as an
 * Int and reads as on only when it equals 1. An unset key falls back to -1 and so reads as off.
 */
package com.hs.calendar.utils.prefs

import com.hs.calendar.http.entity.tab.MineTabEntity
import com.rj.util.KvStorage

/**
 * 我的 tab 页的偏好存储
 */
object MineTabPrefs {

    private const val PREFERENCES_MINE_TAB = "preferences_mine_tab"
    /** 任务数目 */
    private const val KEY_TASK_NUM = "key_minetab_task_num"

    private const val KEY_AD_MOB_BIGIMG_SWITCH = "key_ad_mob_bigimg_switch"

    fun setTaskNum(v: Int?) {
        // Writes only when KvStorage.getStore returns a store; otherwise the value is dropped. v
        // may be null and is passed on as is. getTaskNum reads 0 when nothing was stored.
        KvStorage.getStore(PREFERENCES_MINE_TAB)?.let { KvStorage.writeValue(it, KEY_TASK_NUM, v) }
    }

    fun getTaskNum(): Int =
        KvStorage.getValue(PREFERENCES_MINE_TAB, KEY_TASK_NUM, 0)

    fun isAdMobBigImgSwitchOn(): Boolean {
        val value: Int? = KvStorage.getValue(PREFERENCES_MINE_TAB, KEY_AD_MOB_BIGIMG_SWITCH, -1)
        return value == 1
    }

    /**
     * Merges rather than replaces: a switch is written only when isFlag() accepts its value. A
     * config that leaves a field out keeps the earlier stored value, and a null config changes
     * nothing.
     */
    fun saveConfig(extraConfig: MineTabEntity.ExtraConfig?) {
        if (extraConfig == null) return
        KvStorage.getStore(PREFERENCES_MINE_TAB)?.apply {
            if (extraConfig.adMobBigImgSwitch.isFlag()) {
                KvStorage.writeValue(this, KEY_AD_MOB_BIGIMG_SWITCH, extraConfig.adMobBigImgSwitch)
            }
            if (extraConfig.privilegeSwitch.isFlag()) {
                KvStorage.writeValue(this, KEY_PRIVILEGE_SWITCH, extraConfig.privilegeSwitch)
            }
            if (extraConfig.navSwitch.isFlag()) {
                KvStorage.writeValue(this, KEY_NAV_SWITCH, extraConfig.navSwitch)
            }
            if (extraConfig.commonAreaSwitch.isFlag()) {
                KvStorage.writeValue(this, KEY_COMMON_AREA_SWITCH, extraConfig.commonAreaSwitch)
            }
            if (extraConfig.littleBannersSwitch.isFlag()) {
                KvStorage.writeValue(this, KEY_LITTLE_BANNERS_SWITCH, extraConfig.littleBannersSwitch)
            }
            if (extraConfig.iconToolsSwitch.isFlag()) {
                KvStorage.writeValue(this, KEY_ICON_TOOLS_SWITCH, extraConfig.iconToolsSwitch)
            }
        }
    }

    private const val KEY_PRIVILEGE_SWITCH = "key_minetab_privilege_switch"
    /**
     * This and shouldShowFloatAvatar both read the privilege switch, so storing 1 there turns both
     * on together.
     */
    fun isGrowthLevelEnabled() = isPrivilegeSwitchOn()

    fun shouldShowFloatAvatar() = isPrivilegeSwitchOn()

    fun isPrivilegeSwitchOn() = KvStorage.getValue<Int?>(PREFERENCES_MINE_TAB, KEY_PRIVILEGE_SWITCH, -1) == 1

    private const val KEY_COMMON_AREA_SWITCH = "key_minetab_commonarea_switch"
    fun isCommonAreaSwitchOn() = KvStorage.getValue<Int?>(PREFERENCES_MINE_TAB, KEY_COMMON_AREA_SWITCH, -1) == 1

    private const val KEY_NAV_SWITCH = "key_minetab_nav_switch"
    fun isNavSwitchOn() = KvStorage.getValue<Int?>(PREFERENCES_MINE_TAB, KEY_NAV_SWITCH, -1) == 1

    private const val KEY_LITTLE_BANNERS_SWITCH = "key_minetab_littlebanners_switch"
    fun isLittleBannersSwitchOn() = KvStorage.getValue<Int?>(PREFERENCES_MINE_TAB, KEY_LITTLE_BANNERS_SWITCH, -1) == 1

    private const val KEY_ICON_TOOLS_SWITCH = "key_minetab_icontools_switch"
    fun isIconToolsSwitchOn() = KvStorage.getValue<Int?>(PREFERENCES_MINE_TAB, KEY_ICON_TOOLS_SWITCH, -1) == 1

}
