/*
 * Counts how many times the user has closed each of three side ad slots (calendar, huang, weather)
 * and decides whether each slot should stay hidden. Each slot keeps its own counter in one KvStore
 * file, starting at 0. The increment methods run on a close, and the isXAdHidden checks compare
 * that running count with a limit read from SwitchPreferences.
 */
package com.bellerio.utils.preferences

import com.rj.util.KvStore

object AdSideCloseStore {

    private const val PREFS_NAME = "preferences_ad_side"
    private const val KEY_CALENDAR_CLOSE_TIMES = "key_ad_side_close_times"
    private const val KEY_WEATHER_CLOSE_TIMES = "key_ad_side_close_times_weather"
    private const val KEY_HUANG_CLOSE_TIMES = "key_ad_side_close_times_huang"

    private fun getCalendarCloseTimes(): Int {
        return KvStore.get(PREFS_NAME, KEY_CALENDAR_CLOSE_TIMES, 0)
    }

    private fun getHuangCloseTimes(): Int {
        return KvStore.get(PREFS_NAME, KEY_HUANG_CLOSE_TIMES, 0)
    }

    private fun getWeatherCloseTimes(): Int {
        return KvStore.get(PREFS_NAME, KEY_WEATHER_CLOSE_TIMES, 0)
    }

    fun incrementCalendarCloseTimes() {
        KvStore.store(PREFS_NAME, KEY_CALENDAR_CLOSE_TIMES, getCalendarCloseTimes() + 1)
    }

    fun incrementHuangCloseTimes() {
        KvStore.store(PREFS_NAME, KEY_HUANG_CLOSE_TIMES, getHuangCloseTimes() + 1)
    }

    fun incrementWeatherCloseTimes() {
        KvStore.store(PREFS_NAME, KEY_WEATHER_CLOSE_TIMES, getWeatherCloseTimes() + 1)
    }

    fun isCalendarAdHidden(): Boolean {
        val limit = SwitchPreferences.getCloseTimesHideCalendarAdSide()
        // A limit of 0 or below turns hiding off, so the slot shows however many closes were
        // counted.
        if (limit <= 0) return false
        // Example: with limit 3, two closes give 2 >= 3, which is false, and the third close hides
        // the slot.
        return getCalendarCloseTimes() >= limit
    }

    fun isHuangAdHidden(): Boolean {
        val limit = SwitchPreferences.getCloseTimesHideHuangliAdSide()
        if (limit <= 0) return false
        return getHuangCloseTimes() >= limit
    }

    fun isWeatherAdHidden(): Boolean {
        val limit = SwitchPreferences.getCloseTimesHideWeatherAdSide()
        if (limit <= 0) return false
        return getWeatherCloseTimes() >= limit
    }

}
