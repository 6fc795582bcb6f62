/*
 * Stores the hijack report switch as an integer; setHijackReportSwitch writes any value, but
 * isHijackReportSwitchOn is true only when that value is 1.
 */
package com.bellerio.utils.preferences

import com.rj.util.KvStore

object HijackReportPreferences {

    private const val preferencesName = "preferences_hijack_report"

    private const val keyHijackReportSwitch = "key_hijack_report_switch"

    val isHijackReportSwitchOn: Boolean
        get() {
            val result = KvStore.get(preferencesName, keyHijackReportSwitch, -1) ?: -1
            return result == 1
        }

    fun setHijackReportSwitch(openReport: Int) {
        KvStore.store(preferencesName, keyHijackReportSwitch, openReport)
    }

}
