/*
 * Reports enabled exactly when SwitchPrefs.isIncenseStatusOn() returns true.
 */
package com.hs.calendar.utils.prefs

object LocationServiceChecker {
    fun isEnabled() = SwitchPrefs.isIncenseStatusOn()
}
