/*
 * Persists the hijack report switch as an Int in its own store.
 */
package com.hs.calendar.utils.prefs

import com.rj.util.KvStorage

/**
 * 劫持上报开关持久化。默认关闭。
 */
object HijackReportPrefs {

    private const val PREF_NAME = "preferences_hijack_report"

    private const val KEY_REPORT_SWITCH = "key_hijack_report_switch"

    fun isReportSwitchOn(): Boolean =
        KvStorage.getValue<Int>(PREF_NAME, KEY_REPORT_SWITCH, -1) == 1

    fun setReportSwitch(on: Int) {
        KvStorage.saveValue(PREF_NAME, KEY_REPORT_SWITCH, on)
    }
}
